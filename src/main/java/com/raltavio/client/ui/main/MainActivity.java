/*
 * Builds the home screen from a layout with a bottom navigation bar and four panels whose direct
 * children are the entries. bindViews must run before initListener, which dereferences
 * navigationView and panels; initView must fill screens before any entry is tapped. Selecting a
 * tab shows the panel at the same index and hides the rest. Tapping an entry opens the screen
 * mapped to its id, except for three entries that need arguments and are built by hand in
 * onEntryClick.
 */
package com.raltavio.client.ui.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.module_experience.ui.experience.pubclass.PublicClassActivity;
import com.client.ytkorean.module_experience.ui.experience.self.SelfClassActivity;
import com.client.ytkorean.module_experience.ui.experience.supervise.SuperviseActivity;
import com.client.ytkorean.user_welfare.ui.welfare.old.QuestionActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltavio.client.R;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.ui.collect.WordCollectActivity;
import com.raltavio.client.ui.course.CourseTypeListActivity;
import com.raltavio.client.ui.course.PayCourseListActivity;
import com.raltavio.client.ui.error.ErrorWordListActivity;
import com.raltavio.client.ui.exam.collect.ExamCollectActivity;
import com.raltavio.client.ui.exam.error.ExamErrorActivity;
import com.raltavio.client.ui.exam.paper.ExamWorkedActivity;
import com.raltavio.client.ui.exam.result.ExamIndexActivity;
import com.raltavio.client.ui.fifty.FiftyStudyListActivity;
import com.raltavio.client.ui.home.SearchWordListActivity;
import com.raltavio.client.ui.login.lexiconchoose.LexiconChooseActivity;
import com.raltavio.client.ui.my.studycal.StudyCalMaJiaActivity;
import com.raltavio.client.ui.my.userinfo.UserInfoActivity;
import com.raltavio.client.ui.my.userrule.UserRuleActivity;
import com.raltavio.client.ui.review.ReviewGroupActivity;
import com.raltavio.client.ui.review.ReviewGroupUnitActivity;
import com.raltavio.client.ui.study.wordlist.WordListActivity;
import com.raltavio.client.ui.vocabulary.VocabularyTestHomeActivity;
import com.raltavio.client.ui.wordradio.radiolexicon.RadioLexiconActivity;
import com.raltavio.client.utils.BottomNavigationViewHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppState;
import unnamed.BasePresenter;

/**
 * The main screen the start-up opens: a bottom tab per area, each showing its panel, a list of
 * the area's screens.
 */
public class MainActivity extends BaseActivity {
    public BottomNavigationView navigationView;
    /** The tabs' panels, in the order of the tabs. */
    public ViewGroup[] panels;
    /** The screen of each entry that opens with nothing more than its class. */
    private final Map<Integer, Class<?>> screens = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter, because this screen loads no data of its own and only opens others.
        return null;
    }

    @Override
    public void bindViews() {
        navigationView = findViewById(R.id.bottom_navigation);
        // The panels must follow the menu order of the bottom bar, because the tab listener pairs
        // menu item i with panels[i]. A menu with more than four items would throw
        // ArrayIndexOutOfBoundsException there.
        panels = new ViewGroup[]{findViewById(R.id.panel_word), findViewById(R.id.panel_course),
                findViewById(R.id.panel_exam), findViewById(R.id.panel_my)};
    }

    @Override
    public void initView() {
        BottomNavigationViewHelper.disableShiftMode(navigationView);
        // Each entry id maps to the screen opened for it. An entry id that is neither mapped here
        // nor handled by a case in onEntryClick reaches openActivity with null.
        screens.put(R.id.entry_lexicon_choose, LexiconChooseActivity.class);
        screens.put(R.id.entry_word_list, WordListActivity.class);
        screens.put(R.id.entry_search_word, SearchWordListActivity.class);
        screens.put(R.id.entry_word_collect, WordCollectActivity.class);
        screens.put(R.id.entry_error_word, ErrorWordListActivity.class);
        screens.put(R.id.entry_review, ReviewGroupUnitActivity.class);
        screens.put(R.id.entry_review_group, ReviewGroupActivity.class);
        screens.put(R.id.entry_fifty, FiftyStudyListActivity.class);
        screens.put(R.id.entry_vocabulary_test, VocabularyTestHomeActivity.class);
        screens.put(R.id.entry_radio, RadioLexiconActivity.class);
        screens.put(R.id.entry_course_type, CourseTypeListActivity.class);
        screens.put(R.id.entry_pay_course, PayCourseListActivity.class);
        screens.put(R.id.entry_public_class, PublicClassActivity.class);
        screens.put(R.id.entry_exam_index, ExamIndexActivity.class);
        screens.put(R.id.entry_exam_worked, ExamWorkedActivity.class);
        screens.put(R.id.entry_exam_error, ExamErrorActivity.class);
        screens.put(R.id.entry_exam_collect, ExamCollectActivity.class);
        screens.put(R.id.entry_user_rule, UserRuleActivity.class);
        screens.put(R.id.entry_study_cal, StudyCalMaJiaActivity.class);
        screens.put(R.id.entry_question, QuestionActivity.class);
    }

    @Override
    public void initListener() {
        // Compares each menu item with the selected one, so tapping the third tab shows panel_exam
        // and hides the other three panels. Returning true lets the bar mark the item as selected.
        navigationView.setOnItemSelectedListener(item -> {
            Menu tabs = navigationView.getMenu();
            for (int i = 0; i < tabs.size(); i++) {
                panels[i].setVisibility(tabs.getItem(i) == item ? View.VISIBLE : View.GONE);
            }
            return true;
        });
        // Only the direct children of each panel get the listener, so a view nested deeper inside
        // an entry is not wired on its own.
        for (ViewGroup panel : panels) {
            for (int i = 0; i < panel.getChildCount(); i++) {
                panel.getChildAt(i).setOnClickListener(this::onEntryClick);
            }
        }
    }

    /**
     * The three cases need a login check or an id from app state; every other entry falls through
     * to the screens map.
     */
    public void onEntryClick(View entry) {
        Bundle bundle = new Bundle();
        switch (entry.getId()) {
            case R.id.entry_user_info:
                // Opens the profile only when checkLogin returns true.
                if (BaseApplication.checkLogin(this)) {
                    UserDetailBean user = new UserDetailBean();
                    // The stored profile is wrapped in a new UserDetailBean so it can travel as a
                    // Parcelable; the wrapper's code and message keep their defaults.
                    user.setData(AppState.LexiconState.user);
                    bundle.putParcelable("userData", user);
                    openActivity(UserInfoActivity.class, bundle);
                }
                break;
            case R.id.entry_self_class:
                // Each class screen gets the id of its class from AppState.WelfareState under the
                // key "id".
                bundle.putInt("id", AppState.WelfareState.selfClassId);
                openActivity(SelfClassActivity.class, bundle);
                break;
            case R.id.entry_supervise:
                bundle.putInt("id", AppState.WelfareState.superviseClassId);
                openActivity(SuperviseActivity.class, bundle);
                break;
            default:
                // screens.get returns null for an id that initView never mapped.
                openActivity(screens.get(entry.getId()));
                break;
        }
    }
}

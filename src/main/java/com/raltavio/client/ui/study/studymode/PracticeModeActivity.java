/*
 * Lets the user choose practice modes for a set of words and then starts a practice screen with
 * them. initData fits the top bar below the status bar, picks icons by MajiaUtils.isMajiabao(),
 * asks the presenter for the modes of the current lexicon id, and reads the word ids, optional
 * verify data and review flag from the launching intent. The presenter answers through showModes
 * or showError. Tapping start forwards those same three extras, plus the modes picked in
 * modeDetailView, to one of two practice screens chosen by lexicon type. initData dereferences
 * views that initView assigns, so initView has to run before it.
 */
package com.raltavio.client.ui.study.studymode;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.module.word.PracticeModeBean;
import com.raltavio.client.module.word.WordVerifyBean;
import com.raltavio.client.ui.practice.PracticeWordActivity;
import com.raltavio.client.ui.practice.PracticeWordUnitActivity;
import com.raltavio.client.ui.web.WebViewActivity;
import com.raltavio.client.widgets.modeRecycleView.ModeDetailView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.PracticeModePresenter;
import unnamed.PracticeModeView;

public class PracticeModeActivity extends BaseActivity<PracticeModePresenter> implements PracticeModeView {

    /**
     * View references stay null until initView looks them up; initData and initListener both rely
     * on them being set.
     */
    public ImageView backButton;
    public ImageView titleIcon;
    public TextView titleText;
    public TextView headerText;
    public ImageView helpIcon;
    public TextView contentText;
    public ImageView arrowIcon;
    public ModeDetailView modeDetailView;
    public TextView startButton;
    public TextView descriptionText;
    public RelativeLayout topBar;
    public RelativeLayout bottomBar;

    /**
     * Replaced in initData by the intent's "ids" list and forwarded untouched; onClick casts it to
     * ArrayList, which holds for both this default and a list read from a Bundle.
     */
    public List<Integer> wordIds = new ArrayList<>();
    public WordVerifyBean verifyData;
    /**
     * Stays -1 when the intent has no "isReview" value, and is forwarded as-is to the practice
     * screen.
     */
    public int reviewFlag = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_mode;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initData() {
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, Boolean.TRUE, 0);
        // The top bar's top margin equals the status bar height, so in immersion mode the bar
        // starts just under the status bar instead of behind it.
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams topBarParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        topBarParams.topMargin = statusHeight;
        topBar.setLayoutParams(topBarParams);

        // The same flag chooses both the title icon and the start button background, so the two
        // always match.
        int iconRes = MajiaUtils.isMajiabao() ? R.drawable.image_practice_paw : R.drawable.lock;
        titleIcon.setImageResource(iconRes);
        int btnRes = MajiaUtils.isMajiabao() ? R.drawable.button_bg_majia : R.drawable.button_bg_pink;
        startButton.setBackgroundResource(btnRes);

        int packageId = getLexiconId();
        // The result arrives asynchronously through showModes, or through showError on failure.
        presenter.getPracticeModes(packageId);
        helpIcon.setImageResource(R.drawable.study_help_icon);
        helpIcon.setVisibility(View.VISIBLE);

        // The intent must carry extras; a missing "ids" or "wordsData" comes back as null, and
        // null verify data is simply not forwarded later.
        wordIds = getIntent().getExtras().getIntegerArrayList("ids");
        verifyData = (WordVerifyBean) getIntent().getExtras().getSerializable("wordsData");
        reviewFlag = getIntent().getExtras().getInt("isReview", -1);
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.detail_back);
        titleIcon = (ImageView) findViewById(R.id.title_img);
        titleText = (TextView) findViewById(R.id.detai_title);
        headerText = (TextView) findViewById(R.id.detail_title);
        helpIcon = (ImageView) findViewById(R.id.detail_help);
        contentText = (TextView) findViewById(R.id.detail_contentText);
        arrowIcon = (ImageView) findViewById(R.id.mode_arrow);
        modeDetailView = (ModeDetailView) findViewById(R.id.mode_view);
        startButton = (TextView) findViewById(R.id.practice);
        descriptionText = (TextView) findViewById(R.id.mode_bottom_text);
        topBar = (RelativeLayout) findViewById(R.id.detail_top);
        bottomBar = (RelativeLayout) findViewById(R.id.practice_rela);

        if (Build.VERSION.SDK_INT >= 35) {
            // Keep the bottom bar above the navigation bar while it is shown
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                if (insets.isVisible(WindowInsets.Type.navigationBars())) {
                    // The padding uses the height from HuaWeiBottomUtils rather than a value read
                    // from the insets, and it is reset to 0 once the bar hides, so no empty gap is
                    // left.
                    int navigationBarHeight = HuaWeiBottomUtils.getNavigationBarHeight(getActivity());
                    bottomBar.setPadding(0, 0, 0, navigationBarHeight);
                } else {
                    bottomBar.setPadding(0, 0, 0, 0);
                }
                // Passing the insets on to the view's own handler keeps the decor view's default
                // inset handling in place after this listener runs.
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    @Override
    public void initListener() {
        // All three clickable views share onViewClicked, which tells them apart by view id.
        backButton.setOnClickListener(this::onViewClicked);
        startButton.setOnClickListener(this::onViewClicked);
        helpIcon.setOnClickListener(this::onViewClicked);
    }

    @Override
    public PracticeModePresenter createPresenter() {
        return new PracticeModePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        System.runFinalization();
    }

    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        if (id == R.id.detail_back) {
            finish();
        } else if (id == R.id.detail_help) {
            // The help page is a web view loading AppPaths.modeGuideUrl under a fixed title.
            bundle.putString("webUrl", AppPaths.modeGuideUrl);
            bundle.putString("webTitle", "智能模式指导");
            openActivity(WebViewActivity.class, bundle);
        } else if (id == R.id.practice) {
            bundle.putIntegerArrayList("ids", (ArrayList<Integer>) wordIds);
            if (verifyData != null) {
                bundle.putSerializable("wordsData", verifyData);
            }
            bundle.putInt("isReview", reviewFlag);
            // Without lexicon info nothing is opened and the tap is ignored.
            if (getLexiconInfo() == null) {
                return;
            }
            // The chosen modes are read from the view only at tap time, so any toggling done after
            // showModes is included.
            bundle.putIntegerArrayList("modeList", (ArrayList<Integer>) modeDetailView.getModeList());
            if (getLexiconInfo() != null) {
                // Types above 1 go to the unit practice screen; for example, type 2 opens
                // PracticeWordUnitActivity, while 0 or 1 opens PracticeWordActivity.
                if (getLexiconType() > 1) {
                    openActivity(PracticeWordUnitActivity.class, bundle);
                } else {
                    openActivity(PracticeWordActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public void showModes(PracticeModeBean modeBean) {
        if (modeBean.getData() != null && modeBean.getData().size() > 0) {
            for (int i = 0; i < modeBean.getData().size(); i++) {
                PracticeModeBean.DataBean dataBean = modeBean.getData().get(i);
                // Only status 1 forces a mode to selected; the other modes keep whatever isSelect
                // value the server sent.
                if (dataBean.getStatus() == 1) {
                    dataBean.setIsSelect(1);
                }
            }
        }
        // Sorts by isSelect, highest first. Collections.sort is stable, so equal values keep their
        // server order; for example, isSelect values [0,1,0,1] become [1,1,0,0], with the two 1s
        // still in their original order.
        Collections.sort(modeBean.getData(), new Comparator<PracticeModeBean.DataBean>() {
            @Override
            public int compare(PracticeModeBean.DataBean o1, PracticeModeBean.DataBean o2) {
                if (o1.getIsSelect() > o2.getIsSelect()) {
                    return -1;
                } else if (o1.getIsSelect() == o2.getIsSelect()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        modeDetailView.setInfo(modeBean.getData());
    }

    @Override
    public void showError(String message) {
        // Presenter failures only show a toast; the mode list stays as it was.
        showToast(message);
    }
}

/*
 * Shows the summary screen after a practice round. It reads the practiced words from the launching
 * intent, shows a percentage line, and lists the words so each can be checked into or out of the
 * error book. Buttons close the screen, run WxConfigUtils's jump step, or start another group.
 * initData uses the views that bindViews looks up and the intent extras "wordsData", "content" and
 * "collect". It fills wrongWordIds through calculateAccuracy before building the list; checkbox
 * toggles go to the presenter as word-status updates, and results come back through the
 * PracticeErrorFinishView callbacks.
 */
package com.raltavio.client.ui.practice.practicefinish;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.utils.WxConfigUtils;
import com.client.ytkorean.user_welfare.widgets.StickyNestedScrollLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.clock.ClockData;
import com.raltavio.client.module.netBody.SubmitPracticeBody;
import com.raltavio.client.module.netBody.UpdateWordStatusBody;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.WordVerifyBean;
import com.raltavio.client.ui.study.StudyWordDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.PracticeErrorFinishPresenter;
import unnamed.PracticeErrorFinishView;
import unnamed.WordVerifyAdapter;

public class PracticeErrorFinishActivity extends BaseActivity<PracticeErrorFinishPresenter> implements PracticeErrorFinishView {

    public StickyNestedScrollLayout stickyLayout;

    public ImageView backIcon;

    public TextView accuracyText;

    public TextView generateCardText;

    public TextView actionText;

    public TextView removeTipText;

    public RecyclerView wordList;

    public ImageView closeIcon;

    public TextView subtitleText;

    public TextView summaryTitle;

    public ImageView decorIcon;

    public TextView hintText;

    public ConstraintLayout rootLayout;

    public RelativeLayout headerLayout;

    /**
     * Deserialized from the "wordsData" extra; when it or its data list is null, neither the
     * percentage text nor the word list is set up.
     */
    public WordVerifyBean verifyData;

    public List<Integer> wordIds = new ArrayList<>();

    /**
     * Last sticky state applied to the header; null until the first callback, so the first event
     * always repaints.
     */
    public Boolean stickyState;

    /**
     * Ids of words whose status is 2, collected by calculateAccuracy and used as the numerator of
     * the shown percentage.
     */
    public List<Integer> wrongWordIds = new ArrayList<>();

    /**
     * Read from the "collect" extra; when true, the removal tip is not shown and lexicon results
     * are not written into the user info.
     */
    public boolean collectMode = false;

    @Override
    public int getLayoutId() {
        // Both layout variants are searched with the same ids in bindViews, so each must contain
        // every view looked up there.
        return MajiaUtils.isMajiabao() ? R.layout.activity_practice_error_finish_majia : R.layout.activity_practice_error_finish;
    }

    @Override
    public void initData() {
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);
        // Header height is status bar plus toolbar plus 20dp, e.g. 72px + 168px + 60px at density
        // 3 gives 300px. The top padding of the status bar height keeps its content below the
        // status bar.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) headerLayout.getLayoutParams();
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        float toolBarHeight = getActivity().getResources().getDimension(R.dimen.toolbar_height);
        layoutParams.height = (int) (statusHeight + toolBarHeight) + DensityUtil.dip2px(getActivity(), 20.0F);
        headerLayout.setLayoutParams(layoutParams);
        headerLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        summaryTitle.setText("总结");
        if (getUserInfo() != null) {
            if (getUserInfo().getUserLexiconInfo() != null) {
                // The button reads "返回首页" once every word in the lexicon has been learned,
                // otherwise "再来一组". onViewClicked compares against this exact text, so both
                // strings must stay in step. When there is no user or lexicon info, the label
                // keeps its layout text.
                actionText.setText(getUserInfo().getUserLexiconInfo().getLearningCount() ==
                        getUserInfo().getUserLexiconInfo().getTotal() ? "返回首页" : "再来一组");
            }
        }

        collectMode = getIntent().getBooleanExtra("collect", false);

        verifyData = (WordVerifyBean) getIntent().getExtras().getSerializable("wordsData");

        String content = getIntent().getStringExtra("content");
        // The tip is built with inline HTML so only the count and the word "个" are drawn in the
        // accent color.
        if (!TextUtils.isEmpty(content) && !collectMode) {
            String.format("本次将剔除<font color=\"#926BFF\">%s个</font>错词，勾选可再次加入错词本", content);
            removeTipText.setText(Html.fromHtml("本次将剔除<font color='#926BFF'>" + content + "个</font>错词，勾选可再次加入错词本"));
        }
        // The listener has to return a value, so null is returned on both paths.
        stickyLayout.setOnStickyChangeListener(isSticky -> {
            if (stickyState == isSticky)   //状态不变
                return null;

            stickyState = isSticky;
            // Solid white when stuck, fully transparent otherwise, so the header only covers
            // content while pinned.
            headerLayout.setBackgroundColor(isSticky ? getResources().getColor(R.color.surface_white) : (Color.parseColor("#00000000")));
            return null;

        });

        // Must run before setupWordList because it is the only place wrongWordIds is filled from
        // the loaded data.
        calculateAccuracy();

        setupWordList();
    }

    private void setupWordList() {
        if (verifyData == null || verifyData.getData() == null) {
            return;
        }

        wordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        final WordVerifyAdapter adapter = new WordVerifyAdapter(verifyData.getData());
        // Only CheckBox children are handled. Other child clicks for the row are ignored.
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int i) {
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    MobclickAgent.onEvent(getActivity(), "DianJiGouXuan");
                    // A checked box marks the row 2 and sends word status 3; an unchecked box
                    // marks it 1 and sends status 2. The toast is shown right after the call is
                    // issued, whatever the presenter's result.
                    if (checkBox.isChecked()) {
                        ((WordVerifyBean.DataBean) adapter.getItem(i)).setChecked(2);

                        UpdateWordStatusBody body = new UpdateWordStatusBody();
                        body.setLexiconId(getLexiconId());
                        body.setWordId(((WordVerifyBean.DataBean) adapter.getItem(i)).getId());
                        body.setWordStatus(3);
                        presenter.updateWordStatus(body);
                        showToast("成功加入错词本");
                    } else {
                        ((WordVerifyBean.DataBean) adapter.getItem(i)).setChecked(1);

                        UpdateWordStatusBody body = new UpdateWordStatusBody();
                        body.setLexiconId(getLexiconId());
                        body.setWordId(((WordVerifyBean.DataBean) adapter.getItem(i)).getId());
                        body.setWordStatus(2);
                        presenter.updateWordStatus(body);
                        showToast("取消加入错词本");
                    }

                    // Redraws only this row so its view reflects the new checked value stored on
                    // the item.
                    adapter.notifyItemChanged(i);
                }
            }
        });

        wordList.setAdapter(adapter);
    }

    @Override
    public void bindViews() {
        stickyLayout = findViewById(R.id.sticky_layout);
        backIcon = findViewById(R.id.back_icon);
        accuracyText = findViewById(R.id.accuracy_text);
        generateCardText = findViewById(R.id.generate_card_text);
        actionText = findViewById(R.id.action_text);
        removeTipText = findViewById(R.id.remove_tip_text);
        wordList = findViewById(R.id.rv_word_list);
        closeIcon = findViewById(R.id.close_icon);
        subtitleText = findViewById(R.id.subtitle_text);
        summaryTitle = findViewById(R.id.summary_title);
        decorIcon = findViewById(R.id.decor_icon);
        hintText = findViewById(R.id.hint_text);
        rootLayout = findViewById(R.id.root_layout);
        headerLayout = findViewById(R.id.header_layout);
        // Registered only on API 35 and above, where the layout has to handle the navigation bar
        // inset itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            //Android 15.0 兼容处理
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyNavigationInsets(v, insets));
        }
    }

    @Override
    public void initListener() {
        // All three buttons route to onViewClicked, which tells them apart by view id.
        findViewById(R.id.generate_card_text).setOnClickListener(this::onViewClicked);
        findViewById(R.id.action_text).setOnClickListener(this::onViewClicked);
        findViewById(R.id.close_icon).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void loadData() {

    }

    @Override
    public PracticeErrorFinishPresenter createPresenter() {
        return new PracticeErrorFinishPresenter(this);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onClockDataLoaded(ClockData data) {

    }

    @Override
    public void onLexiconLoaded(LexiconUpdateBean lexicon) {
        // In collect mode the loaded lexicon is dropped, so the user's cached lexicon progress
        // stays as it was.
        if (!collectMode) {
            getUserInfo().setUserLexiconInfo(lexicon.getData());
        }
    }

    @Override
    public void onPracticeDataEmpty(String msg) {

    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        // The list is cleared and set to null only when it holds entries, so an empty list stays
        // non-null after release.
        if (wrongWordIds != null && wrongWordIds.size() > 0) {
            wrongWordIds.clear();
            wrongWordIds = null;
        }

        if (backIcon != null) {
            backIcon.setImageResource(0);
        }

        // Removing the children and dropping the view references lets the view tree be collected
        // once the activity is gone.
        if (rootLayout != null) {
            if (rootLayout.getChildCount() > 0) {
                rootLayout.removeAllViewsInLayout();
            }
        }

        rootLayout = null;
        backIcon = null;
    }

    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.close_icon) {
            finish();
        } else if (viewId == R.id.generate_card_text) {
            MobclickAgent.onEvent(getActivity(), "ShengChengDaKa");
            WxConfigUtils.dealWxJumpStep();
        } else if (viewId == R.id.action_text) {
            // The branch depends on the label chosen in initData: "再来一组" opens a new study screen,
            // and any other label closes this one.
            if ("再来一组".equals(actionText.getText().toString())) {
                MobclickAgent.onEvent(getActivity(), "ZaiBeiYiZu");
                openActivity(StudyWordDetailActivity.class);
            } else {
                finish();
            }
        }
    }

    public final void calculateAccuracy() {
        if (verifyData != null && verifyData.getData() != null) {
            if (verifyData.getData().size() > 0) {
                List<SubmitPracticeBody.WordsBean> ids = new ArrayList<>();
                for (int i = 0; i < verifyData.getData().size(); i++) {
                    // Status 4 is sent as 3, and every other status passes through unchanged.
                    ids.add(new SubmitPracticeBody.WordsBean(verifyData.getData().get(i).getId(),
                            verifyData.getData().get(i).getWordStatus() == 4 ? 3 : verifyData.getData().get(i).getWordStatus()));

                    if (verifyData.getData().get(i).getWordStatus() == 2) {
                        wrongWordIds.add(verifyData.getData().get(i).getId());
                    }
                }
            }
        }

        // The percentage uses integer division of 100 × status-2 count by total words, e.g. 3 of 8
        // gives 300 / 8 = 37%. The explicit empty-list branch avoids dividing by zero.
        if (verifyData != null && verifyData.getData() != null) {
            if (verifyData.getData().size() == 0) {
                accuracyText.setText("恭喜你完成本次练习  正确率为0%");
            } else {
                accuracyText.setText("恭喜你完成本次练习  正确率为" + 100 * wrongWordIds.size() / verifyData.getData().size() + "%");
            }
        }
    }

    private WindowInsets applyNavigationInsets(View view, WindowInsets insets) {
        // Pads the root by the navigation bar height only while that bar is visible, so bottom
        // content is not drawn under it.
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            //导航栏显示
            rootLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        } else {
            //导航栏隐藏
            rootLayout.setPadding(0, 0, 0, 0);
        }
        // Handing the insets to the view's default handling keeps the normal inset dispatch going
        // after the padding change.
        return view.onApplyWindowInsets(insets);
    }

}

/*
 * Sets up a practice session before PracticeWordActivity opens, in one of three modes chosen by
 * intent extras: bookmarked words, review, or the default wrong-word mode. initView reads the
 * extras, shows the matching word count and restores the saved session size. It also asks the
 * presenter for practice modes, which return through onModesLoaded and are pre-selected and sorted
 * into modeView. Pressing start reads the chosen modes from modeView and passes them, with a mode
 * flag, to the practice screen.
 */
package com.raltavio.client.ui.error.errorword;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.word.PracticeModeBean;
import com.raltavio.client.ui.practice.PracticeWordActivity;
import com.raltavio.client.ui.web.WebViewActivity;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.widgets.HorizontalSelectedView;
import com.raltavio.client.widgets.modeRecycleView.ModeDetailView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AppState;
import unnamed.ErrorSettingPresenter;
import unnamed.ErrorSettingView;

public class ErrorSettingActivity extends BaseActivity<ErrorSettingPresenter>
    implements ErrorSettingView {

    public ImageView backButton;
    public TextView titleView;
    public TextView titleText;
    public ImageView helpButton;
    public TextView hintLabel;
    public TextView sizeLabel;
    public TextView countText;
    public TextView tipText;
    public HorizontalSelectedView numberSelector;
    public RelativeLayout headerLayout;
    public TextView startButton;
    public ModeDetailView modeView;
    public RelativeLayout modeLayout;
    public TextView descText;
    public RelativeLayout bottomLayout;

    /**
     * Session sizes offered by the selector; the default index 2 is the "20" entry, which matches
     * the stored default of "20".
     */
    public List<String> sizeOptions = Arrays.asList("5", "10", "20", "30", "40", "50");
    public int defaultSize = 20;
    public int selectedIndex = 2;
    public boolean collectMode = false;
    public boolean reviewMode = false;

    /**
     * A fresh Bundle is made on each click, so no extras carry over from an earlier tap.
     */
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start:
                List<Integer> modeList = modeView.getModeList();
                // collectMode is checked first, so it wins if both extras are true, as in
                // initView.
                if (collectMode) {
                    bundle.putBoolean("collectMode", true);
                    // The cast only holds if modeView returns an ArrayList.
                    bundle.putIntegerArrayList("modeList", (ArrayList<Integer>) modeList);
                    openActivity(PracticeWordActivity.class, bundle);
                    break;
                }
                if (reviewMode) {
                    // Review mode forwards every extra this screen was opened with, with only
                    // modeList added, rather than building a new bundle.
                    Bundle intentExtras = getIntent().getExtras();
                    intentExtras.putIntegerArrayList("modeList", (ArrayList<Integer>) modeList);
                    openActivity(PracticeWordActivity.class, intentExtras);
                } else {
                    bundle.putBoolean("errorMode", true);
                    bundle.putIntegerArrayList("modeList", (ArrayList<Integer>) modeList);
                    openActivity(PracticeWordActivity.class, bundle);
                }
                break;
            case R.id.iv_add_book:
                // The help icon opens the guide page in WebViewActivity, passing its address and
                // title as extras.
                bundle.putString("webUrl", "https://guide.example/appPage/wordGuide/wordGuide.html");
                bundle.putString("webTitle", "智能模式指导");
                openActivity(WebViewActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_setting;
    }

    @Override
    public ErrorSettingPresenter createPresenter() {
        return new ErrorSettingPresenter(this);
    }

    @Override
    public void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_add_book_title);
        titleText = (TextView) findViewById(R.id.tv_setting_title);
        helpButton = (ImageView) findViewById(R.id.iv_add_book);
        hintLabel = (TextView) findViewById(R.id.tv_reading_hint);
        sizeLabel = (TextView) findViewById(R.id.tv_recite_num_label);
        countText = (TextView) findViewById(R.id.tv_recite_num);
        tipText = (TextView) findViewById(R.id.tv_extra_words);
        numberSelector = (HorizontalSelectedView) findViewById(R.id.hsv_recite_num);
        headerLayout = (RelativeLayout) findViewById(R.id.ll_header);
        startButton = (TextView) findViewById(R.id.tv_start);
        modeView = (ModeDetailView) findViewById(R.id.practice_view);
        modeLayout = (RelativeLayout) findViewById(R.id.settingLayout);
        descText = (TextView) findViewById(R.id.tv_tip);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);

        if (Build.VERSION.SDK_INT >= 35) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(
                (view, insets) -> applyInsets(view, insets));
        }
    }

    // Keeps the bottom bar above the navigation bar when it is shown
    private WindowInsets applyInsets(View view, WindowInsets insets) {
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            int bottomPadding = HuaWeiBottomUtils.getNavigationBarHeight(getActivity());
            bottomLayout.setPadding(0, 0, 0, bottomPadding);
        } else {
            bottomLayout.setPadding(0, 0, 0, 0);
        }
        return view.onApplyWindowInsets(insets);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_start).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_add_book).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);
        // As on the list screen, the header margin equals the status bar height so the header
        // clears the bar in immersion mode.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        headerLayout.setLayoutParams(layoutParams);
        // The modes request starts before the extras are read; its result arrives later through
        // onModesLoaded.
        presenter.loadPracticeModes(getToken());
        helpButton.setImageResource(R.drawable.ic_help_intellect);
        helpButton.setVisibility(View.VISIBLE);
        collectMode = getIntent().getBooleanExtra("collectMode", false);
        reviewMode = getIntent().getBooleanExtra("reviewMode", false);

        if (collectMode) {
            sizeLabel.setText("收藏数");
            countText.setText("（共"
                + AppState.LexiconState.collectLexicon.getUserLexiconInfo().getCollectCount()
                + "词）");
            // The saved size is matched against the options, e.g. a stored "30" selects index 3; a
            // value not in the list leaves selectedIndex at 2.
            String savedSize = (String) SharedPreferenceUtil.get(getActivity(), "collectWordSize", "20");
            for (int i = 0; i < sizeOptions.size(); i++) {
                if (sizeOptions.get(i).equals(savedSize)) {
                    selectedIndex = i;
                }
            }
            numberSelector.setData(sizeOptions, selectedIndex);
        } else if (reviewMode) {
            // Review mode hides the setting layout and never gives the selector any data.
            modeLayout.setVisibility(View.GONE);
        } else {
            countText.setText("（共"
                + AppState.LexiconState.currentLexicon.getUserLexiconInfo().getErrorCount()
                + "词）");
            String savedSize = (String) SharedPreferenceUtil.get(getActivity(), "errorWordSize", "20");
            for (int i = 0; i < sizeOptions.size(); i++) {
                if (sizeOptions.get(i).equals(savedSize)) {
                    selectedIndex = i;
                }
            }
            numberSelector.setData(sizeOptions, selectedIndex);
        }

        // Each selection is saved under the key for the current mode, and review mode falls into
        // the else branch, so it writes under "errorWordSize".
        numberSelector.setOnSelectListener(new HorizontalSelectedView.OnSelectListener() {
            @Override
            public void onSelect(String value, int position) {
                if (collectMode) {
                    SharedPreferenceUtil.put(getActivity(), "collectWordSize", value);
                } else {
                    SharedPreferenceUtil.put(getActivity(), "errorWordSize", value);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onModesLoaded(PracticeModeBean response) {
        // Modes with status 1 or 2 start out selected; all others keep whatever isSelect value the
        // server sent.
        if (response.getData() != null && response.getData().size() > 0) {
            for (int i = 0; i < response.getData().size(); i++) {
                PracticeModeBean.DataBean modeData = response.getData().get(i);
                if (modeData.getStatus() == 1 || modeData.getStatus() == 2) {
                    modeData.setIsSelect(1);
                }
            }
        }

        // Selected modes first
        Collections.sort(response.getData(), new Comparator<PracticeModeBean.DataBean>() {
            @Override
            public int compare(PracticeModeBean.DataBean o1, PracticeModeBean.DataBean o2) {
                if (o1.getIsSelect() > o2.getIsSelect()) {
                    return -1;
                }
                if (o1.getIsSelect() == o2.getIsSelect()) {
                    return 0;
                }
                return 1;
            }
        });
        // modeView receives the mutated and sorted list that onViewClicked later reads back
        // through getModeList.
        modeView.setInfo(response.getData());
    }
}

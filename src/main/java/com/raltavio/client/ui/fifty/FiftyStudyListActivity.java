/*
 * Hosts FiftyStudyListFragment in fragmentContainer under a white title and a back button that
 * sits just below the status bar and closes the screen. bindViews looks up the four view fields
 * and initView then uses them, so bindViews has to run first. On API 35 and later, a decor-view
 * insets listener adds bottom padding to contentLayout for the navigation bar.
 */
package com.raltavio.client.ui.fifty;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.fifty.FiftyTonesBean;

import unnamed.FiftyStudyListFragment;
import unnamed.FiftyStudyListPresenter;
import unnamed.FiftyStudyListView;

public class FiftyStudyListActivity extends BaseActivity<FiftyStudyListPresenter> implements FiftyStudyListView {


    public ImageView backButton;
    public TextView titleText;
    public FrameLayout fragmentContainer;
    public ConstraintLayout contentLayout;

    @Override
    public FiftyStudyListPresenter createPresenter() {
        return new FiftyStudyListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fifty_study_list;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // 确保状态栏沉浸式生效
        StatusBarUtil.setImmersionMode(getActivity());
        StatusBarUtil.setMode(getActivity(), true, 0);

        // 设置返回按钮到状态栏
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
        // Immersion mode lets content draw under the status bar, so a top margin equal to its
        // height keeps the button below it and tappable.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getActivity());
        backButton.setLayoutParams(layoutParams);


        titleText.setText("日语五十音");
        titleText.setTextColor(Color.WHITE);

        // 添加Fragment到Activity中
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so any fragment already in the container is removed instead of
        // stacked; commit schedules the change rather than running it at once.
        transaction.replace(R.id.fragmentContainer, FiftyStudyListFragment.newInstance());
        transaction.commit();


        backButton.setOnClickListener(this::onBackClick);
    }


    @Override
    public void bindViews() {
        super.bindViews();
        backButton = (ImageView) findViewById(R.id.backButton);
        titleText = (TextView) findViewById(R.id.titleText);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        contentLayout = (ConstraintLayout) findViewById(R.id.contentLayout);
        // Registered only on API 35 and later, where this listener takes over the decor view's
        // default insets handling.
        if (Build.VERSION.SDK_INT >= 35) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyBottomInsets(v, insets));
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private WindowInsets applyBottomInsets(View v, WindowInsets insets) {
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            // setPadding sets all four sides, so left, top and right go to zero; a visible 126px
            // bar gives bottom padding 126, and hiding the bar returns it to 0.
            contentLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        }else {
            contentLayout.setPadding(0, 0, 0, 0);
        }
        // Handing the insets to the view's own onApplyWindowInsets keeps the default handling that
        // the custom listener would otherwise replace.
        return v.onApplyWindowInsets(insets);
    }

    @Override
    public void showFiftyTones(FiftyTonesBean tonesBean) {

    }

    @Override
    public void showMessage(String message) {

    }


}

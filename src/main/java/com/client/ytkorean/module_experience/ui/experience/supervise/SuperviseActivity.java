/*
 * Runs a supervised-course screen: a video player on top, and below it a sticky scroll layout
 * holding two tab pages for the course list and the service page, plus buttons that open a
 * purchase or share popup or ask for a consultation. initView binds the views and, on API 35 and
 * up, pads the root by the navigation bar height while that bar is visible. initData then wires
 * the clicks, the player binder and the sticky listener, and finally builds the pager, which also
 * asks the presenter for course data. The popup stays null until the presenter hands it over
 * through onPopupReady, so the share, buy and ad clicks do nothing before then. Video playback
 * follows the activity lifecycle through the VideoHelper calls in onPause, onResume and onDestroy.
 */
package com.client.ytkorean.module_experience.ui.experience.supervise;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.widgets.NormalGSYVideoPlayer;
import com.client.ytkorean.library_base.widgets.StickyNestedScrollLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ytejapanese.client.module_experience.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.SupervisePresenter;
import unnamed.VideoHelper;
import unnamed.ServiceFragment;
import unnamed.StickyChangeResult;
import unnamed.ActivityStackManager;
import unnamed.StatusBarHelper;
import unnamed.VideoPlayerBinder;
import unnamed.TabPagerAdapter;
import unnamed.PopupHandle;
import unnamed.CourseFragment;
import unnamed.SuperviseView;
import unnamed.SimpleTabEntity;

/**
 * 督学课
 */
public class SuperviseActivity extends BaseActivity<SupervisePresenter> implements SuperviseView {

    public ImageView adImage;
    public RelativeLayout titleLayout;
    public FrameLayout titleBarLayout;
    public FrameLayout menuLayout;
    public TextView titleText;
    public NormalGSYVideoPlayer videoPlayer;
    public ImageView selfAdImage;
    public TextView askButton;
    public TextView buyButton;
    public ImageView cancelButton;
    public ImageView shareButton;
    public View topView;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public StickyNestedScrollLayout stickyLayout;
    public RelativeLayout rootLayout;
    /**
     * Last sticky state applied to the title bar. It starts as FALSE, so a first callback of false
     * changes nothing and the first true one restyles the bar.
     */
    public Boolean stuck = Boolean.FALSE;
    /**
     * Set only by onPopupReady, which is why every click handler checks it for null before showing
     * it.
     */
    public PopupHandle popup;

    public CourseFragment courseFragment;
    public ServiceFragment serviceFragment;

    /**
     * The order must match the fragments added in initViewPager: index 0 is the course fragment
     * and index 1 the service fragment. The same array feeds both the tab entities and the adapter
     * titles.
     */
    public String[] tabTitles = {"课表", "服务"};
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_supervise;
    }

    @Override
    public void initView() {
        videoPlayer = findViewById(R.id.video_player);
        adImage = findViewById(R.id.iv_ad);
        titleLayout = findViewById(R.id.rl_title);
        selfAdImage = findViewById(R.id.iv_self_ad);
        askButton = findViewById(R.id.tv_self_ask);
        buyButton = findViewById(R.id.tv_self_buy);
        menuLayout = findViewById(R.id.rl_menu);
        cancelButton = findViewById(R.id.iv_cancel);
        titleText = findViewById(R.id.tv_title);
        shareButton = findViewById(R.id.iv_share);
        titleBarLayout = findViewById(R.id.ll_title);
        topView = findViewById(R.id.mTopView);
        tabLayout = findViewById(R.id.mCustomSlidingTabLayout);
        viewPager = findViewById(R.id.mViewPager);
        stickyLayout = findViewById(R.id.mStickyNestedScrollLayout);
        rootLayout = findViewById(R.id.mRlRoot);
        // 适配 Android 15 底部导航栏 edge-to-edge
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The listener returns v.onApplyWindowInsets(insets), so the decor view still does its
            // default inset handling after the padding is adjusted.
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                if (insets.isVisible(WindowInsets.Type.navigationBars())) {
                    rootLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
                } else {
                    rootLayout.setPadding(0, 0, 0, 0);
                }
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    @Override
    public void initData() {
        StatusBarHelper.setTranslucent(getActivity());
        cancelButton.setOnClickListener(this::onCloseClick);
        shareButton.setOnClickListener(this::onShareClick);
        buyButton.setOnClickListener(this::onBuyClick);
        selfAdImage.setOnClickListener(this::onAdClick);
        askButton.setOnClickListener(this::onAskClick);
        // INVISIBLE keeps the button's layout space, unlike GONE. onAdClick checks the same flag
        // and ignores taps while it is set.
        if (BaseApplication.hidePurchase) {
            buyButton.setVisibility(View.INVISIBLE);
        }
        titleText.setOnClickListener(this::onBackToTopClick);

        VideoPlayerBinder videoPlayerBinder = new VideoPlayerBinder();
        videoPlayerBinder.bind(videoPlayer, getActivity());

        stickyLayout.setOnStickyChangeListener(stuck -> updateTitleBar(stuck));

        // Called last because it needs the bound views and sends the data request.
        initViewPager();
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onShareClick(View v) {
        // Logs the tap under the banner key with a label, then shows the popup only if the
        // presenter has already delivered it.
        trackEvent("Classroom_Home_Duxueke_banner", "分享");
        if (popup != null) {
            popup.show();
        }
    }

    private void onBuyClick(View v) {
        trackEvent("Classroom_Home_Duxueke_banner", "购买按钮");
        if (popup != null) {
            popup.show();
        }
    }

    private void onAdClick(View v) {
        if (!BaseApplication.hidePurchase) {
            trackEvent("Classroom_Home_Duxueke_banner", "广告图点击");
            if (popup != null) {
                popup.show();
            }
        }
    }

    private void onAskClick(View v) {
        trackEvent("Classroom_Home_Duxueke_banner", "咨询");
        if (presenter != null) {
            presenter.consult("督学课");
        }
    }

    private void onBackToTopClick(View v) {
        stickyLayout.scrollToTop();
    }

    /**
     * While stuck, the title bar becomes opaque and shows a "back to top" label with an icon, and
     * tapping that label scrolls to the top. When unstuck, the bar and status bar go transparent
     * and the label is cleared. The method returns null in every case.
     */
    private StickyChangeResult updateTitleBar(Boolean stuck) {
        // 吸顶状态未变化时直接返回
        if (this.stuck == stuck) {
            return null;
        }
        this.stuck = stuck;
        // "#00000000" is ARGB with zero alpha, so the bar is fully transparent until content
        // sticks under it.
        titleBarLayout.setBackgroundColor(stuck ? getResources().getColor(R.color.public_title_bar_bg) : Color.parseColor("#00000000"));
        if (stuck) {
            StatusBarHelper.setStatusBarColor(this, false, getResources().getColor(R.color.public_title_bar_bg));
            titleText.setText("回到顶部");
            Drawable topDrawable = getResources().getDrawable(R.drawable.ic_top_0310);
            // setCompoundDrawables draws with the bounds already on the drawable, so the bounds
            // must be set first or the icon would not be sized.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            titleText.setCompoundDrawables(topDrawable, null, null, null);
        } else {
            StatusBarHelper.setStatusBarColor(this, false, getResources().getColor(R.color.transparent));
            titleText.setText("");
            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        return null;
    }

    /**
     * Every call appends two more entries to tabEntities, so this is meant to run once, from
     * initData.
     */
    public final void initViewPager() {
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new SimpleTabEntity(tabTitles[i]));
        }
        courseFragment = CourseFragment.newInstance();
        serviceFragment = ServiceFragment.newInstance();
        mFragmentList.add(courseFragment);
        mFragmentList.add(serviceFragment);

        ArrayList<String> mTitles = new ArrayList<>(Arrays.asList(tabTitles));

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitles);
        viewPager.setAdapter(pagerAdapter);
        // The tab listener and the page listener mirror each other, keeping the selected tab and
        // the current page in step whether the user taps or swipes.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        tabLayout.setTabData(tabEntities);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });

        // -1 marks a missing extra. For example, id 12 leads to requestSuperviseInfo(12), while no
        // extra sends no request and leaves the popup null.
        int code = getIntent().getIntExtra("id", -1);
        if (code != -1) {
            presenter.requestSuperviseInfo(code);
        }
    }

    /**
     * Left empty because the data request is made at the end of initViewPager.
     */
    @Override
    public void loadData() {

    }

    @Override
    public SupervisePresenter createPresenter() {
        return new SupervisePresenter(this);
    }

    @Override
    public void onPopupReady(PopupHandle popupHandle) {
        // The popup is shown as soon as it arrives, and later clicks reuse the same handle.
        popup = popupHandle;
        popup.show();
    }

    @Override
    public void showTip(String tip) {
        showToast(tip);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (VideoHelper.backFromFullScreen(this)) {
            Activity a = ActivityStackManager.getInstance().currentActivity();
            // The stack manager can return null, so the orientation reset is skipped then and the
            // back press is still consumed.
            if (a != null)
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoHelper.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoHelper.releaseAll();
    }
}

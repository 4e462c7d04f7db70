/*
 * Shows a public class screen with a video area, an ad block and a bottom buy, consult and share
 * bar, above a course list whose header is a live-status banner. initData asks the presenter for
 * the class detail, when an id was passed, and for the course list. The presenter answers through
 * showClassAction, which fills the video area and starts playback, and through showCourseList,
 * which builds the adapter and, if the opened id is in the list, selects it and scrolls to it a
 * moment later. A reservation made from the banner updates shared app state and posts an
 * OnlineStatusEvent, which changeOnlineStatus handles by redrawing the banner. scrollToPosition
 * and the list's scroll listener share scrollPosition and needScroll to finish a scroll in two
 * steps.
 */
package com.client.ytkorean.module_experience.ui.experience.pubclass;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.BaseDataT;
import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.ShowPopWinowUtil;
import com.client.ytkorean.library_base.widgets.NormalGSYVideoPlayer;
import com.client.ytkorean.library_base.widgets.StickyNestedScrollLayout;
import com.client.ytkorean.module_experience.ui.web.MvpWebViewActivity;
import com.client.ytkorean.module_experience.widgets.OnlineBannerView;
import com.ytejapanese.client.module_experience.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityStackManager;
import unnamed.AppState;
import unnamed.AppStateHelper;
import unnamed.BaseRecyclerAdapter;
import unnamed.CourseListData;
import unnamed.EventBusHelper;
import unnamed.ImageLoader3;
import unnamed.OnlineStatusEvent;
import unnamed.PublicClassAction;
import unnamed.PublicClassPresenter;
import unnamed.PublicClassView;
import unnamed.PublicCourseAdapter;
import unnamed.StatusBarHelper;
import unnamed.StickyChangeResult;
import unnamed.VideoHelper;
import unnamed.VideoPlayerBinder;
import unnamed.WebPages;

public class PublicClassActivity extends BaseActivity<PublicClassPresenter> implements PublicClassView{

    public NormalGSYVideoPlayer videoPlayer;//视频播放器
    public PublicCourseAdapter adapter;
    public PublicClassAction actionListener;

    public ImageView cancelImage;
    public TextView titleText;
    public FrameLayout titleBar;
    public View topView;

    public TextView slidingTabText;

    public RecyclerView publicRecycler;
    public StickyNestedScrollLayout stickyLayout;

    public ImageView videoPlayImage;

    public TextView videoTitleText;

    public RecyclerView videoTagRecycler;

    public ImageView adImage;
    public RelativeLayout titleLayout;
    public TextView askText;
    public TextView buyText;
    public TextView infoLineText;
    public TextView shareText;
    public TextView buyTagText;
    public ImageView shareImage;
    public TextView adTitleText;

    public RelativeLayout rootLayout;
    /**
     * Id of the class to open, or -1 when none was given; it is also set back to -1 once the
     * delayed selection in setupCourseList has run.
     */
    public int classId;
    /**
     * Read from the "type" extra in initView; getBannerView picks the banner mode from it.
     */
    public int pageType = 0;
    /**
     * Last sticky state applied by onStickyChanged, so repeated callbacks with the same state
     * change nothing.
     */
    public Boolean stickyFlag = false;



    @Override
    public PublicClassPresenter createPresenter() {
        return new PublicClassPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_public_class_new;
    }


    @Override
    public void initData() {
        // A missing "id" extra gives -1, so no detail is requested here and no course is
        // preselected later.
        classId = getIntent().getIntExtra("id", -1);
        if (classId != -1) { /*接口获取课程数据*/presenter.loadClassDetail(classId);}
        presenter.loadCourseList();
    }


    /**
     * 初始化控件信息
     * 其他控件赋值
     */
    @Override
    public void initView() {
        StatusBarHelper.setTranslucent(getActivity());
        // This has to be set before the banner is built, because getBannerView chooses its mode
        // from this value.
        pageType = getIntent().getIntExtra("type", 0);
        //课程列表
        publicRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        //取消事件
        cancelImage.setOnClickListener(this::onBackClick);
        //右上角分享事件
        shareImage.setOnClickListener(this::onShareClick);
        //底部分享事件 - 文字
        shareText.setOnClickListener(this::onShareTopClick);
        //底部购买按钮事件
        buyText.setOnClickListener(this::onPayClick);
        //底部咨询按钮事件
        askText.setOnClickListener(this::onAdvisoryClick);
        //标题点击事件
        titleText.setOnClickListener(this::onExpandClick);

        //视频播放图片
        ImageLoader3.with(getActivity()).loadImage(videoPlayImage, "https://res.example/image/activity/20200518/b70e0685c9b649dd8617d23610514ccf.gif");

        //视频播放器相关
        new VideoPlayerBinder().bind(videoPlayer, getActivity());

        // Finishes the second step of scrollToPosition: once the target item has been brought into
        // view, it is moved up to the top of the list.
        publicRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //接上文中的滚动
                if (needScroll) {
                    // The flag is cleared before smoothScrollBy, so the scroll events that call
                    // produces do not scroll again.
                    needScroll = false;
                    //获取第一个可见view的位置
                    RecyclerView.LayoutManager layoutManager = publicRecycler.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        // Turns the adapter position into a child index among the laid-out views.
                        // For example, with scrollPosition 7 and first visible item 5 this gives
                        // child 2, and scrolling by that child's top (say 240 px) brings item 7 to
                        // the top.
                        int position = scrollPosition - ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // If the target is not among the current children, nothing is done.
                        if (position >= 0 && position < recyclerView.getChildCount()) {
                            int movePosition = recyclerView.getChildAt(position).getTop();
                            recyclerView.smoothScrollBy(0, movePosition);
                        }
                    }
                }
            }
        });

    }

    /**
     * 绘制控件初始化
     */
    @Override
    public void bindViews() {
        videoPlayer = (NormalGSYVideoPlayer) findViewById(R.id.video_player);
        adImage = (ImageView) findViewById(R.id.iv_ad);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        cancelImage = (ImageView) findViewById(R.id.iv_cancel);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleBar = (FrameLayout) findViewById(R.id.ll_title);
        topView = findViewById(R.id.mTopView);
        slidingTabText = (TextView) findViewById(R.id.mCustomSlidingTabLayout);
        publicRecycler = (RecyclerView) findViewById(R.id.rv_public);
        stickyLayout = (StickyNestedScrollLayout) findViewById(R.id.mStickyNestedScrollLayout);
        videoPlayImage = (ImageView) findViewById(R.id.gif_video_play);
        videoTitleText = (TextView) findViewById(R.id.tv_video_title);
        infoLineText = (TextView) findViewById(R.id.tv_info_line);
        shareText = (TextView) findViewById(R.id.tv_info_share);
        askText = (TextView) findViewById(R.id.tv_info_ask);
        buyText = (TextView) findViewById(R.id.tv_info_buy);
        videoTagRecycler = (RecyclerView) findViewById(R.id.rv_video_tag);
        buyTagText = (TextView) findViewById(R.id.tv_buy_tag);
        shareImage = (ImageView) findViewById(R.id.iv_share);
        adTitleText = (TextView) findViewById(R.id.tv_ad_title);
        rootLayout = (RelativeLayout) findViewById(R.id.mRlRoot);
        // From API level 35 on, the root layout gets bottom padding equal to the navigation bar
        // height while that bar is visible, and no padding otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                if (insets.isVisible(WindowInsets.Type.navigationBars())) {
                    rootLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
                } else {
                    rootLayout.setPadding(0, 0, 0, 0);
                }
                // Passes the insets on to the view's default handling after the padding is set.
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    @Override
    public void showClassAction(PublicClassAction actionListener) {
        // The buy and share handlers read this stored action; until this method has run, they do
        // nothing.
        this.actionListener = actionListener;
        PublicClassAction.Data data = actionListener.getData();
        if (videoTitleText != null) {
            videoTitleText.setText(data.getTitle());
            infoLineText.setText(data.getViceTitle());
            buyTagText.setText(data.getBuyTag());
            adTitleText.setText(data.getAdTitle());
            ImageLoader3.with(getActivity()).loadImage(adImage, data.getAdImage());
        }
        // With an empty url the player is left alone. Otherwise a new center-cropped cover is
        // loaded, playback starts at once, and the sticky layout scrolls to the top so the player
        // is in view.
        if (!TextUtils.isEmpty(data.getUrl())) {
            videoPlayer.setUp(data.getUrl(), true, data.getTitle());
            ImageView cover = new ImageView(getActivity());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader3.with(getActivity()).loadImage(cover, data.getCover());
            videoPlayer.setThumbImageView(cover);
            videoPlayer.startPlayLogic();
            stickyLayout.scrollToTop();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    public OnlineBannerView bannerView;

    /**
     * The banner is created on the first call and reused after that, but every call sets its mode
     * again: pageType 0 gives mode 1, 1 gives mode 2, and any other value gives mode 0. Both
     * setupCourseList and changeOnlineStatus call it.
     */
    public final View getBannerView() {
        if (bannerView == null) {
            bannerView = new OnlineBannerView(getActivity());
        }
        if(getPageType()==0){
            bannerView.updateView(1, bannerClickListener);
        }else if(getPageType()==1){
            bannerView.updateView(2, bannerClickListener);
        }else {
            bannerView.updateView(0, bannerClickListener);
        }
        return bannerView;
    }

    /** The live class's state as the screen was opened with: 0 to come, 1 live, 2 over. */
    public int getPageType() {
        return pageType;
    }

    /** The live room's address, "" while the live class has none. */
    public String getLiveUrl() {
        // Reads the shared online status; a null status, null data or null url all give "".
        OnlineStatusBean status = AppState.LexiconState.onlineStatus;
        return status == null || status.getData() == null || status.getData().getLiveUrl() == null
                ? "" : status.getData().getLiveUrl();
    }

    public String getLiveTitle() {
        OnlineStatusBean status = AppState.LexiconState.onlineStatus;
        // Gives "" when the status or its data is null; otherwise the title is returned as it is,
        // which may itself be null.
        return status == null || status.getData() == null ? "" : status.getData().getTitle();
    }

    /** Tells the screen that opened this one whether what it shows has changed. */
    public void setNeedRefresh(boolean needRefresh) {
        // RESULT_OK when true and RESULT_CANCELED when false; in this class only onReserveSuccess
        // calls it, with true.
        setResult(needRefresh ? RESULT_OK : RESULT_CANCELED);
    }

    public OnlineBannerView.OnBannerClickListener bannerClickListener = new OnlineBannerView.OnBannerClickListener() {
        @Override
        public void onClick(View view) {
            // A tap on rl_all opens the live room in the web screen. A tap on any other banner
            // view counts as a reservation, which is only sent if the login check passes.
            if (view.getId() == R.id.rl_all) {
                trackEvent("Classroom_Home_tag_index", "直播状态");
                // With no live url, a toast is shown and no screen is opened.
                if (TextUtils.isEmpty(getLiveUrl())) {
                    showToast("未获得直播间地址");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", getLiveUrl());
                bundle.putString("webTitle", getLiveTitle());
                bundle.putBoolean("showTitle", true);
                bundle.putBoolean("showShareBtn", true);
                openActivity(MvpWebViewActivity.class, bundle);
            } else {
                trackEvent("Classroom_Home_reserve");
                if (BaseApplication.checkLogin(getActivity())) {
                    presenter.reserve();
                }
            }
        }
    };

    @Override
    public void showCourseList(CourseListData data){
        //将各部分的课程依次放入courseList
        List<CourseListData.Section.Course> courseList = new ArrayList<>();
        // Flattens the sections, in order, into one list for the adapter.
        for (int i = 0; i < data.getSections().size(); i++) {
            //每个部分的第一个课程设为默认选中
            for (int j = 0; j < data.getSections().get(i).getCourses().size(); j++) {
                // A section with no courses never enters this loop, so get(0) is never reached on
                // an empty list.
                data.getSections().get(i).getCourses().get(0).setSelected(true);
            }
            courseList.addAll(data.getSections().get(i).getCourses());
        }
        setupCourseList(courseList);
    }

    /**
     * Builds a new adapter on each call, which replaces any earlier one, and adds the banner as a
     * header row at adapter position 0.
     */
    public final void setupCourseList(List<CourseListData.Section.Course> courseList) {
        //RecyclerView适配器
        adapter = new PublicCourseAdapter(courseList);
        //绑定课程适配器
        publicRecycler.setAdapter(adapter);
        //课程列表顶部banner
        adapter.addHeaderView(getBannerView());
        /**
         * 嵌套布局滚动监听
         */
        stickyLayout.setOnStickyChangeListener(this::onStickyChanged);

        /**
         * 内部课程列表项点击事件
         */
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onCourseItemClick(courseList, baseAdapter, view, position));

        // Course index i sits at adapter position i + 1 because of the header; for example, the
        // course at index 3 is selected and scrolled to at position 4.
        if (classId != -1) {
            for (int i = 0; i < courseList.size(); i++) {
                if (classId == courseList.get(i).getId()) {
                    final int position = i;
                    // The selection runs 300 ms later on the UI thread, posted through titleText.
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The first course (index 0) is left without an explicit selection or
                            // scroll.
                            if (position != 0) {
                                adapter.setSelectedPosition(position + 1);
                                scrollToPosition(position + 1);
                            }
                            // Resetting the id means later calls to setupCourseList skip this
                            // search.
                            classId = -1;
                        }
                    }, 300);
                    // Only the first course with a matching id is used.
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeOnlineStatus(OnlineStatusEvent event) {
        getBannerView();
    }

    @Override
    public void onReserveSuccess(BaseDataT dataT) {
        setNeedRefresh(true);
        AppStateHelper.update(getActivity(), false, "");

        EventBusHelper.getInstance().post(new OnlineStatusEvent());
    }

    /**
     * 滑动监听
     */
    public final StickyChangeResult onStickyChanged(Boolean isSticky) {
        if (stickyFlag == isSticky) {
            return null;
        }
        stickyFlag = isSticky;
        titleBar.setBackgroundColor(isSticky ? getResources().getColor(R.color.public_title_bar_bg)
                : Color.parseColor("#00000000"));
        if (isSticky) {
            StatusBarHelper.setStatusBarColor(this, false, getResources().getColor(R.color.public_title_bar_bg));
            titleText.setText("回到顶部");
            Drawable left = getResources().getDrawable(R.drawable.ic_top_0310);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // from its minimum size first.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            titleText.setCompoundDrawables(left, null, null, null);
        } else {
            StatusBarHelper.setStatusBarColor(this, false, getResources().getColor(R.color.transparent));
            titleText.setText("");
            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        return null;
    }

    /**
     * 顶部课程列表点击事件
     */
    public final void onCourseItemClick(List<CourseListData.Section.Course> courseList, BaseRecyclerAdapter adapter, View view, int position) {
        this.adapter.setSelectedPosition(position + 1);
        /*根据点击的课程item重新接口加载数据*/
        presenter.loadClassDetail(courseList.get(position).getId());
    }

    /**
     * 底部按钮
     */
    public final void onPayClick(View view) {

        trackEvent("Classroom_Home_Public_pay");//购买按钮点击

        // Does nothing until a class detail has arrived through showClassAction.
        if (actionListener != null) {
            WebPages.open(actionListener.getData().getBuyUrl(), actionListener.getData().getTitle());
        }
    }

    public final void onAdvisoryClick(View view) {

        //咨询课程顾问
        trackEvent("Classroom_Home_Public_Advisory");

        // Asks the presenter to open a consultation with a fixed course label.
        if (presenter != null) {presenter.consult("公开课");}
    }

    /**
     * 顶部按钮点击事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 右上角分享事件
     */
    private void onShareClick(View view) {
        trackEvent("Classroom_Home_Public_share");
        if (actionListener != null) {share(actionListener.getData());}
    }

    //底部分享事件 - 文字
    private void onShareTopClick(View view) {
        trackEvent("Classroom_Home_Public_share");
        if (actionListener != null) {share(actionListener.getData());}
    }

    private void share(PublicClassAction.Data data) {
        // Shares the class's share link, with its title and subtitle as the text.
        ShowPopWinowUtil.showShareLink(this, data.getShareUrl(), data.getTitle(), data.getViceTitle(),
                R.mipmap.ic_launcher_share);
    }

    /**
     * 顶部扩展事件
     */
    public final void onExpandClick(View view) {
        // The title only shows text while the header is stuck, so a tap scrolls the sticky layout
        // back to the top.
        stickyLayout.scrollToTop();
    }

    /**
     * Shared with the scroll listener in initView: scrollToPosition sets them and onScrolled uses
     * them and then clears needScroll.
     */
    public int scrollPosition;
    public boolean needScroll;

    /**
     * 跳转到指定位置
     */
    public void scrollToPosition(int position) {
        // Stored before the checks below, so the listener can use it even when the first step only
        // scrolls the target into view.
        scrollPosition = position;
        if (publicRecycler == null || publicRecycler.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager manager = publicRecycler.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        //获取第一个可见view的位置
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        //获取最后一个可见view的位置
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        // For example, with items 2 to 6 visible: target 1 is scrolled to directly; target 4 is
        // child 2, and the list scrolls by that child's top; target 9 is first brought into view
        // at the bottom, and then needScroll lets onScrolled move it to the top.
        if (position <= firstItemPosition) {
            //当要置顶的项在当前显示的第一个项的前面时
            publicRecycler.scrollToPosition(position);
        } else if (position <= lastItemPosition) {
            //当要置顶的项已经在屏幕上显示时
            int top = publicRecycler.getChildAt(position - firstItemPosition).getTop();
            publicRecycler.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            publicRecycler.scrollToPosition(scrollPosition);
            //这里这个变量是用在RecyclerView滚动监听里面的
            needScroll = true;
        }
    }

    @Override
    public void onBackPressed() {
        // When the video helper has left full screen, the current top activity's orientation is
        // set back to unspecified and the back press is consumed.
        if (VideoHelper.backFromFullScreen(this)) {
            Activity fullActivity = ActivityStackManager.getInstance().currentActivity();
            if (fullActivity != null) {
                fullActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player after the base teardown.
        VideoHelper.releaseAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses and resumes along with the screen's lifecycle.
        VideoHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoHelper.onResume(false);
    }

}

/*
 * Shows a public-class screen with a video player above a grouped course list, all driven by a
 * presenter. initData takes a course id from a deep link or intent extra and asks the presenter
 * for the video list and, when an id is known, that course's detail; the presenter answers through
 * showCourseList and showVideoDetail. showCourseList flattens the groups into title and video
 * rows, and setupCourseList wires row clicks back to the presenter and highlights the requested
 * course. Scrolling to a row shares targetPosition and pendingScroll between scrollToCourse and
 * the list's scroll listener. Video playback follows the activity lifecycle through VideoHelper.
 */
package com.raltavio.client.ui.course;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.ShowPopWinowUtil;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.widgets.NormalGSYVideoPlayer;
import com.client.ytkorean.user_welfare.widgets.StickyNestedScrollLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.course.CourseListInfoBean;
import com.raltavio.client.module.course.MainCourseData;
import com.raltavio.client.module.course.PublicVideoDetailBean;
import com.raltavio.client.module.course.VideoListInfoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerCardItem;
import unnamed.ActivityStackManager;
import unnamed.AppState;
import unnamed.CourseAdapter2;
import unnamed.ImageLoader3;
import unnamed.PublicClassPresenter;
import unnamed.PublicClassView;
import unnamed.StickyChangeResult;
import unnamed.VideoHelper;
import unnamed.VideoPlayerBinder;

public class PublicClassActivity extends BaseActivity<PublicClassPresenter> implements PublicClassView {

    public NormalGSYVideoPlayer videoPlayer;
    public ImageView backButton;
    public TextView backToTopView;
    public FrameLayout headerContainer;
    public TextView headerTitleView;
    public RecyclerView courseList;
    public StickyNestedScrollLayout stickyScrollLayout;
    public ImageView bannerImage;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;
    public TextView shareButton;
    public TextView openClassButton;
    public View placeholderView;
    public RelativeLayout bottomContainer;
    public CourseAdapter2 adapter;
    public PublicVideoDetailBean videoDetail;
    /**
     * Starts false, so the sticky layout's first report of false changes nothing;
     * updateStickyState compares against it to skip repeated callbacks.
     */
    public Boolean stickyState = false;

    /**
     * Course to preselect once the list arrives; -1 means none, and highlightAndScroll resets it
     * to -1 so a later list load does not jump again.
     */
    public int courseId;

    @Override
    public PublicClassPresenter createPresenter() {
        return new PublicClassPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_class;
    }

    @Override
    public void initData() {
        // A deep link's "id" query parameter is parsed, a missing or non-numeric value giving -1;
        // otherwise the intent extra is used, with -1 meaning
        // no course.
        if (getIntent().getData() != null) {
            try {
                courseId = Integer.parseInt(getIntent().getData().getQueryParameter("id"));
            } catch (NumberFormatException e) {
                courseId = -1;
            }
        } else {
            courseId = getIntent().getIntExtra("id", -1);
        }

        if (courseId != -1) {
            presenter.getVideoDetail(courseId);
        }

        // The list is requested whether or not an id was found, so the screen still fills with
        // courses when there is no detail to play.
        presenter.getVideoList();
    }

    @Override
    public void initView() {

        StatusBarUtil.setImmersionMode(getActivity());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerContainer.getLayoutParams();
        // Header height is 48 dp of bar, plus the status bar, plus 20 dp; if dip2px gives 144 and
        // 60 and the status bar is 72 px, the header is 276 px tall.
        params.height = DensityUtil.dip2px(getActivity(), 48) + StatusBarUtil.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 20);
        // Top padding equal to the status bar keeps the header's content below it in immersion
        // mode, while its background still shows behind it.
        headerContainer.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        headerContainer.setLayoutParams(params);
        // The vertical LinearLayoutManager set here is what scrollToCourse and the scroll listener
        // test for; with any other manager both do nothing.
        courseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        backButton.setOnClickListener(this::onBackClick);
        shareButton.setOnClickListener(this::onShareClick);
        openClassButton.setOnClickListener(this::onOpenClassClick);
        backToTopView.setOnClickListener(this::onBackToTopClick);

        ImageLoader3.with(getActivity())
                .loadImage(bannerImage, "https://res.company.example/image/activity/20200518/b70e0685c9b649dd8617d23610514ccf.gif");
        new VideoPlayerBinder().bind(videoPlayer, getActivity());

        courseList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fine-tune the position after the coarse jump made in scrollToCourse
                if (pendingScroll) {
                    pendingScroll = false;
                    RecyclerView.LayoutManager layoutManager = courseList.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        // Turns the adapter position into a child index; with the target at 12 and
                        // the first visible row at 9, child 3 is used, and its top is the distance
                        // to scroll so it sits at the top.
                        int offset = targetPosition - manager.findFirstVisibleItemPosition();
                        // Guards against the target not being laid out yet, which would make
                        // getChildAt return null.
                        if (offset >= 0 && offset < recyclerView.getChildCount()) {
                            View child = recyclerView.getChildAt(offset);
                            recyclerView.smoothScrollBy(0, child.getTop());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void findViews() {
        videoPlayer = findViewById(R.id.video_player);
        backButton = findViewById(R.id.back);
        backToTopView = findViewById(R.id.back_top);
        headerContainer = findViewById(R.id.header_container);
        placeholderView = findViewById(R.id.view_placeholder);
        headerTitleView = findViewById(R.id.title_header);
        courseList = findViewById(R.id.course_list);
        stickyScrollLayout = findViewById(R.id.stickyNestedScrollLayout);
        bannerImage = findViewById(R.id.iv_banner);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        actionView = findViewById(R.id.to_wrong);
        shareButton = findViewById(R.id.share);
        openClassButton = findViewById(R.id.btn_open_class);
        bottomContainer = findViewById(R.id.ry_bottom);
        // The insets listener is only installed on API 35 and above, so bottom padding for the
        // navigation bar is applied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(this::applyWindowInsets);
        }
    }

    @Override
    public void showVideoDetail(PublicVideoDetailBean videoDetailBean) {
        // The bean is kept even when null or empty, which is why onShareClick checks both before
        // building its share address.
        videoDetail = videoDetailBean;
        if (videoDetailBean == null || videoDetail.getData() == null)
            return;

        if (null != titleView) {
            titleView.setText(videoDetailBean.getData().getTitle());
        }
        if (null != subtitleView) {
            subtitleView.setText(videoDetailBean.getData().getViceTitle());
        }
        // With no URL, titles are still shown but the player, cover and event are left as they
        // were.
        if (!TextUtils.isEmpty(videoDetailBean.getData().getUrl())) {
            videoPlayer.setUp(videoDetailBean.getData().getUrl(), true, "");
            ImageView thumbImage = new ImageView(getActivity());
            thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An explicit new cover wins; otherwise a cover address is derived from the video URL.
            ImageLoader3.with(getActivity())
                    .loadImage(thumbImage, TextUtils.isEmpty(
                            videoDetailBean.getData().getNewCover()) ? AppState.VideoCover.fromVideoUrl(
                            videoDetailBean.getData().getUrl()) :
                            videoDetailBean.getData().getNewCover());
            videoPlayer.setThumbImageView(thumbImage);
            videoPlayer.startPlayLogic();
            trackEvent("VideoPlay", videoDetailBean.getData().getTitle());
            // Scrolling the sticky layout to the top brings the newly started player into view,
            // also after a list-row click.
            stickyScrollLayout.scrollToTop();
        }
    }

    public final StickyChangeResult updateStickyState(Boolean isSticky) {
        // Returning early when nothing changed avoids resetting the status bar and drawables on
        // every sticky callback; every path returns null.
        if (stickyState == isSticky) {
            return null;
        }
        stickyState = isSticky;

        headerContainer.setBackgroundColor(Color.parseColor(stickyState ? "#5b7ef0" :
                "#00000000"));

        if (stickyState) {
            StatusBarUtil.setMode(this, Boolean.FALSE, Color.parseColor("#5b7ef0"));
            backToTopView.setText("回到顶部");
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first or the icon would not be drawn.
            Drawable top = getResources().getDrawable(R.drawable.relevant_icon_top);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            backToTopView.setCompoundDrawables(top, null, null, null);
        } else {
            StatusBarUtil.setMode(this, Boolean.FALSE, getResources().getColor(R.color.black_app));
            backToTopView.setText("");
            // Clearing the text and drawable hides the back-to-top control while the header is not
            // sticky.
            backToTopView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        return null;
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }


    public int targetPosition;
    /**
     * Shared with the scroll listener in initView: scrollToCourse sets it for targets past the
     * visible range and the listener finishes the scroll.
     */
    public boolean pendingScroll;

    public void scrollToCourse(int position) {
        // 先检查是否在第一个可见项之前
        targetPosition = position;
        RecyclerView.LayoutManager layoutManager = courseList.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int firstVisible = manager.findFirstVisibleItemPosition();
            int lastVisible = manager.findLastVisibleItemPosition();
            // With rows 3 to 7 visible, position 2 is scrolled to directly, position 5 uses child
            // 2's top to move it up, and position 10 takes the two-step path below.
            if (position <= firstVisible) {
                // 在可视区域之前，可以直接滚动
                courseList.scrollToPosition(position);
            } else if (position <= lastVisible) {
                // 可视区域内，将该项滚动到顶部
                View child = courseList.getChildAt(position - firstVisible);
                courseList.scrollBy(0, child.getTop() );
            } else {
                // 不在可视区域内，需要先快速滚动再微调
                courseList.scrollToPosition(targetPosition); // 快速接近
                pendingScroll = true;
            }
        }
    }

    /**
     * 高亮显示指定位置的课程项；
     * 如果该位置不是第一项，则滚动至该位置，反之则不滚动
     *
     */
    public final void highlightAndScroll(int position) {
        // 设置选中项为匹配的位置
        adapter.setSelectedPosition(position);
        // courseId is reset after this call, so a later call to showCourseList no longer finds a
        // course to highlight.
        if (position != 0) {
            scrollToCourse(position);
        }
        // 重置ID
        courseId = -1;
    }

    @Override
    public void showCourseList(VideoListInfoBean data) {
        List<AnswerCardItem> items = new ArrayList<>();
        // Each group adds one title row, picked by its type (1, 2, or anything else), then its
        // videos; two groups of two and one video give five rows, title, video, video, title,
        // video.
        for (int i = 0; i < data.getData().size(); i++) {
            if (data.getData().get(i).getType() == 1) {
                items.add(new MainCourseData.TitleBeanClass("基础自学"));
            } else if (data.getData().get(i).getType() == 2) {
                items.add(new MainCourseData.TitleBeanClass("考级考研"));
            } else {
                items.add(new MainCourseData.TitleBeanClass("兴趣爱好"));
            }
            items.addAll(data.getData().get(i).getVideoViewList());
        }
        setupCourseList(items);
    }

    private void setupCourseList(List<AnswerCardItem> items) {
        // A new adapter is made on each call, so the click listener and selection belong to this
        // list only.
        adapter = new CourseAdapter2(items);
        courseList.setAdapter(adapter);
        // The sticky callback is registered only once a list has arrived, so the header keeps its
        // initial style until then.
        stickyScrollLayout.setOnStickyChangeListener(this::updateStickyState);

        adapter.setOnItemClickListener((recyclerAdapter, view, position) -> {
            // Title rows are not DataBean, so clicks on them are ignored; a video click marks the
            // row and asks for its detail, which returns through showVideoDetail.
            if (items.get(position) instanceof CourseListInfoBean.DataBean) {
                CourseListInfoBean.DataBean courseItem = (CourseListInfoBean.DataBean) items.get(position);
                if (courseItem != null) {
                    adapter.setSelectedPosition(position);
                    if (presenter != null) {
                        presenter.getVideoDetail(courseItem.getId());
                    }
                }
            }
        });

        if (courseId != -1) {
            // The first row whose id matches is used and the loop stops, so a repeated id
            // highlights its earliest row.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof CourseListInfoBean.DataBean) {
                    CourseListInfoBean.DataBean dataBean = (CourseListInfoBean.DataBean) items.get(i);
                    if (dataBean != null && courseId == dataBean.getId()) {
                        final int position = i;
                        // The highlight runs 300 ms later on the UI thread, after the new adapter
                        // has been set on the list.
                        backToTopView.postDelayed(() -> highlightAndScroll(position), 300);
                        break;
                    }
                }
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onShareClick(View view) {
        // Nothing is shared until a detail has loaded, since the address needs the current
        // course's id.
        if (videoDetail != null && videoDetail.getData() != null) {
            String shareUrl = String.format(
                    "https://www.company.example/static/openClass/learn-video-jp.html?id=%d",
                    videoDetail.getData().getId()
            );
            ShowPopWinowUtil.showShareLink(getActivity(), shareUrl, "我正在参加示例课堂的免费公开课，满满全是干货！", "三分钟开口说日语，快来参加去为日语小讲堂吧~", R.drawable.wrong_icon_wx);
        }
    }

    private void onOpenClassClick(View view) {
        // The presenter is null-checked here and in the row-click handler before use.
        if(presenter !=null){
            presenter.requestOpenClass("公开课");
        }
    }

    private void onBackToTopClick(View view) {
        stickyScrollLayout.scrollToTop();
    }

    private WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        // Pads the bottom bar by the navigation bar's height only while that bar is visible, and
        // removes the padding otherwise.
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            bottomContainer.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        } else {
            bottomContainer.setPadding(0, 0, 0, 0);
        }

        // Passing the insets on to the view's default handling keeps the normal inset behaviour
        // after the padding change.
        return v.onApplyWindowInsets(insets);
    }

    @Override
    public void onBackPressed() {
        // When VideoHelper reports that it left full screen, the top activity's orientation is
        // unlocked and the back press goes no further, so the screen stays open.
        if (VideoHelper.backFromFullScreen(this)) {
            Activity currentActivity = ActivityStackManager.getInstance().getCurrentActivity();

            if (currentActivity != null) {
                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Videos are released after the base class's teardown; pause and resume below keep
        // playback in step with the screen's visibility.
        VideoHelper.releaseVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoHelper.pauseVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoHelper.resumeVideos(false);
    }
}

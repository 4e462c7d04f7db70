/*
 * Shows a course detail screen with a video player on top and a one- or two-page pager below: a
 * course introduction and, for every play type except 3, a lesson catalog. It also handles
 * purchase, study-progress reporting and layout for vertical videos. Course data arrives through
 * onCourseDetailSuccess, which builds the pager once, blanks the video URLs the user may not play,
 * picks the starting video and hands it to selectVideo. Pager pages are inflated lazily, so the
 * page binders go through runWhenLoaded, which polls a ReadyCheck on the handler until the page's
 * views exist. The fields currentVideo, videoId and seekPosition are shared by selection, the
 * playback listeners and record uploads, and courseDetail must be set before selectVideo or either
 * page binder runs.
 */
package com.raltavio.client.ui.course;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.client.ytkorean.library_base.utils.ScreenUtil;
import com.client.ytkorean.library_base.utils.ScreenUtils;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.SimpleSpacesItemDecoration;
import com.client.ytkorean.library_base.utils.SpannableUtil;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.widgets.CustomSlidingTabLayout;
import com.client.ytkorean.library_base.widgets.NormalGSYVideoPlayer;
import com.client.ytkorean.library_base.widgets.StickyNestedScrollLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.course.CourseDetailV2Bean;
import com.raltavio.client.module.course.PayWXEntity;
import com.raltavio.client.module.netBody.MicroCourseVideoRecordBody;
import com.raltavio.client.ui.web.WebViewActivity;
import com.raltavio.client.utils.ShowPopWinowUtil;
import com.client.ytkorean.user_welfare.widgets.CustomViewPager;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtil;
import unnamed.DetailImageAdapter;
import unnamed.ImageLoader3;
import unnamed.PaySuccessEvent;
import unnamed.VideoDetailPresenter;
import unnamed.VideoDetailView;
import unnamed.VideoHelper;
import unnamed.VideoListAdapter;
import unnamed.VideoPlayerBinder;
import unnamed.WordPagerAdapter;

/**
 * Implements VideoDetailView so the presenter can deliver course detail, order and error results
 * back here. View fields are filled in bindViews, createPageView and inflateHeaderView, so many of
 * them stay null until the matching page exists.
 */
public class VideoDetailV2Activity extends BaseActivity<VideoDetailPresenter> implements VideoDetailView {
    public LinearLayout addTeacherLayout;
    public ConstraintLayout rootLayout;
    public StickyNestedScrollLayout stickyLayout;
    public NormalGSYVideoPlayer videoPlayer;
    public ImageView coverView;
    public ImageView playIconView;
    public CustomSlidingTabLayout tabLayout;
    public CustomViewPager viewPager;
    public ImageView backButton;
    public ImageView shareButton;

    public TextView consultView;
    public LinearLayout contactServiceLayout;
    public LinearLayout catalogTabLayout;
    public LinearLayout freeClaimLayout;
    public Group unpaidGroup, paidGroup;

    public View buyBarView;
    public TextView catalogTitleView, catalogPriceView, catalogBuyStatusView;
    public TextView detailPriceView, buyStatusView;
    public TextView pageTitleView, pageDescriptionView, pageLessonCountView;
    public TextView descriptionView, lessonCountView; // 目录页面数据
    // 支付相关
    public TextView priceTextView, agreementView;
    public ImageView agreeCheckView;
    public LinearLayout buyLayout;

    public RecyclerView videoRecyclerView;
    /**
     * microCourseId selects the course to load. videoId is the video to select, where 0 means none
     * was requested, and it is rewritten whenever the selection changes.
     */
    public int microCourseId, videoId; // 微课id
    public CourseDetailV2Bean courseDetail;
    public boolean agreedProtocol; // 服务协议同意状态
    public CourseDetailV2Bean.DataBean.VideoListBean currentVideo;
    /**
     * Last playback position reported by the progress listener. selectVideo seeks to it when the
     * video's stored progress is 0 or 100, and onVideoItemClick resets it to 0.
     */
    public long seekPosition;
    /**
     * Counts delayed polls in runWhenLoaded. A single counter serves every pending poll and goes
     * back to 0 on success or after the last retry.
     */
    public int retryCount = 0;
    /**
     * Play-icon height from the inflated layout, captured in bindViews so adjustLayout can restore
     * it for a non-vertical video after a vertical one stretched it.
     */
    private int playIconDefaultHeight;

    public WordPagerAdapter pagerAdapter = null;
    public VideoListAdapter videoListAdapter;
    public DetailImageAdapter pageAdapter;
    /**
     * Order number of the last payment request; it is cleared to an empty string when order
     * creation fails.
     */
    public String payOrderNo;

    public static void launch(Context context, int microCourseId, int videoId) {
        // The extras keys must match what initView reads.
        Intent intent = new Intent(context, VideoDetailV2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("microCourseId", microCourseId);
        bundle.putInt("videoId", videoId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        if (null != presenter) {
            // The stored token is read with an empty-string default, so a missing entry and an
            // empty value both lead to the plain request. Nothing is requested when there is no
            // presenter.
            String token = (String) SharedPreferenceUtil.get(BaseApplication.getAppContext(), "CourseJapaneseToken", "");
            if (!TextUtils.isEmpty(token)) {
                // A stored token selects the token variant of the detail request.
                presenter.getCourseDetailWithToken(microCourseId, true);
            } else {
                presenter.getCourseDetail(microCourseId);
            }
        }
    }

    @Override
    public VideoDetailPresenter createPresenter() {
        return new VideoDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail_v2;
    }

    @Override
    public void onCourseDetailSuccess(CourseDetailV2Bean data) {
        // The result is stored before the null checks. A null response therefore replaces the
        // earlier detail with null, which also stops onResume from reloading.
        this.courseDetail = data;
        if (null == courseDetail || null == courseDetail.getData() || viewPager == null) {
            return;
        }
        // 适配器
        if (courseDetail.getData().getPlayType() == 3) {
            // Play type 3 gets a single introduction page. The page is filled through a post to
            // the handler so the pager can instantiate it first.
            setupPager(1);
            viewPager.setCurrentItem(0);
            handler.post(this::showDetailPage);
        } else {
            // All other play types get both pages; showCatalogPage binds both of them whichever
            // one is current.
            setupPager(2);
            // 已购买课程 - 定位到目录页, 否则显示课程详情页面
            if (courseDetail.getData().getHasBuy() == 1 || courseDetail.getData().getPlayType() == 2) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
            handler.post(this::showCatalogPage);
        }

        // 未购买则不允许播放
        if (courseDetail.getData().getHasBuy() != 1 && courseDetail.getData().getPlayType() != 2) {
            // Blanking the URLs here is what makes selectVideo pause the player and show the cover
            // instead of starting playback.
            if (ArrayListUtil.isNotEmpty(courseDetail.getData().getVideoList())) {
                for (CourseDetailV2Bean.DataBean.VideoListBean bean : courseDetail.getData().getVideoList()) {
                    bean.setVideoUrl("");
                }
            }
        }

        // 获取上次学习的视频ID
        if (videoId == 0) {
            // Only consulted when no video was requested. The first video with last-study flag 1
            // wins; if none has it, videoId stays 0 and bindVideoList falls back to the first
            // video.
            if (ArrayListUtil.isNotEmpty(courseDetail.getData().getVideoList())) {
                for (CourseDetailV2Bean.DataBean.VideoListBean bean : courseDetail.getData().getVideoList()) {
                    if (bean.getLastStudyFlag() == 1) {
                        videoId = bean.getId();
                        break;
                    }
                }
            }
        }

        bindVideoList();
    }

    public final void setupAgreementText() {
        // Builds one line from two string resources: the first part in black, the second in
        // #FF5672 and clickable. The clickable part opens the agreement page in WebViewActivity
        // with sharing turned off.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Spannable agreement1 = Spannable.Factory.getInstance().newSpannable(getString(R.string.agreement_part1));
        Spannable agreement2 = Spannable.Factory.getInstance().newSpannable(getString(R.string.agreement_part2));

        // 协议文本颜色和点击事件
        agreement1.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, agreement1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5672")), 0, agreement2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "https://www.course-site.example/static/appPage/course-agreement.html"); // 此路径为定值
                bundle.putString("webTitle", getString(R.string.agreement_part2));
                bundle.putBoolean("showShareBtn", false);
                openActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Repaints the link in the same colour as its ForegroundColorSpan and drops the
                // underline that ClickableSpan would otherwise draw.
                ds.setColor(0xFFFF5672);
                ds.setUnderlineText(false);
            }
        }, 0, agreement2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(agreement1);
        builder.append(agreement2);

        if (agreementView != null) {
            agreementView.setText(builder);
            // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
            // does not respond.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void initView() {
        // Relies on bindViews having already assigned videoPlayer and stickyLayout, since both are
        // dereferenced below without checks.
        StatusBarUtil.setImmersionMode(getActivity());
        StatusBarUtil.setMode(getActivity(), false, 0);

        if (null != getIntent().getData()) {
            // 获取通过 Uri 传递的参数
            Uri data = getIntent().getData();
            // A Uri takes priority over intent extras. A missing or empty query parameter becomes
            // "0", while a non-numeric one makes Integer.parseInt throw NumberFormatException.
            String microCourseIdStr = TextUtils.isEmpty(data.getQueryParameter("microCourseId")) ? "0" : data.getQueryParameter("microCourseId");
            microCourseId = Integer.parseInt(microCourseIdStr);
            String videoIdStr = TextUtils.isEmpty(data.getQueryParameter("videoId")) ? "0" : data.getQueryParameter("videoId");
            videoId = Integer.parseInt(videoIdStr);
        } else {
            // 获取通过 Intent 传递的参数
            microCourseId = getIntent().getIntExtra("microCourseId", 0);
            videoId = getIntent().getIntExtra("videoId", 0);
        }

        VideoPlayerBinder helper = new VideoPlayerBinder();
        helper.bind(videoPlayer, getActivity());

        // 播放状态记录监听
        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                // Stored on every progress tick so a later selectVideo can resume from this point.
                seekPosition = currentPosition;
            }
        });

        // 状态监听
        videoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
            @Override
            public void onStateChanged(int i) {
                LogUtil.d(TAG, "state:" + i);
                // 6：播放完成
                if (i == 6) {
                    // Reports the current video to uploadStudyRecord with finish flag 1.
                    uploadStudyRecord(1);
                }
            }
        });

        stickyLayout.setOnStickyChangeListener(aBoolean -> {
            // Runs only for vertical videos, because only then does adjustLayout enable navigation
            // and set a nonzero top height. The player and play icon shrink as the layout scrolls:
            // screen height 2400 and scrollY 300 give 1600 - 300 = 1300 px.
            if (stickyLayout.getNavEnable() && stickyLayout.getMTopViewHeight() != 0) {
                if (videoPlayer != null) {
                    videoPlayer.setLayoutParamsHeight((ScreenUtil.getScreenHeight(getActivity()) * 2 / 3) - stickyLayout.getScrollY());
                }

                if (playIconView != null) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playIconView.getLayoutParams();
                    layoutParams.height = (ScreenUtil.getScreenHeight(getActivity()) * 2 / 3) - stickyLayout.getScrollY();
                    playIconView.setLayoutParams(layoutParams);
                }
            }

            // The listener expects a return value; nothing is reported back.
            return null;
        });
    }

    public final View inflateHeaderView() {
        // Inflated each time the introduction page is created. Assigning pageTitleView here is
        // what makes the detail-page ready checks pass. The catalog layout uses the same id names,
        // but there they map to different fields.
        View headerView = View.inflate(getActivity(), R.layout.item_video_list_catalog_header, null);
        pageTitleView = headerView.findViewById(R.id.video_title);
        pageDescriptionView = headerView.findViewById(R.id.lesson_count);
        pageLessonCountView = headerView.findViewById(R.id.buy_status);

        detailPriceView = headerView.findViewById(R.id.video_price);
        buyStatusView = headerView.findViewById(R.id.video_buy_status);
        return headerView;
    }

    @Override
    public void bindViews() {
        // Binds the activity-level views only; page views are bound later in createPageView.
        super.bindViews();
        stickyLayout = findViewById(R.id.sticky_layout);
        videoPlayer = findViewById(R.id.video_player); // 视频播放器
        coverView = findViewById(R.id.video_cover);
        playIconView = findViewById(R.id.iv_play);
        playIconDefaultHeight = playIconView.getLayoutParams().height;
        tabLayout = findViewById(R.id.tab_layout);
        consultView = findViewById(R.id.tv_consult);
        viewPager = findViewById(R.id.view_pager);
        shareButton = findViewById(R.id.iv_share);
        backButton = findViewById(R.id.iv_back);

        buyBarView = findViewById(R.id.buy_bar);
        contactServiceLayout = findViewById(R.id.contact_service_layout);
        catalogTabLayout = findViewById(R.id.LLCatalog);
        freeClaimLayout = findViewById(R.id.free_claim_layout);
        unpaidGroup = findViewById(R.id.unpaid_group);
        paidGroup = findViewById(R.id.paid_group);
        priceTextView = findViewById(R.id.price_text_view);  // 底部立即购买价格
        buyLayout = findViewById(R.id.buy_layout);
        agreeCheckView = findViewById(R.id.agree_checkbox); // 立即购买协议勾选框
        agreementView = findViewById(R.id.tv_agreement);
        addTeacherLayout = findViewById(R.id.add_teacheer_layout);
        rootLayout = findViewById(R.id.videoDetailV2Root);

        // 根据手机顶部安全区域设置返回按钮margin
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
        // For example, a 72 px status bar plus 10 dp (30 px at density 3) gives a 102 px top
        // margin.
        params.topMargin = StatusBarUtil.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 10);
        backButton.setLayoutParams(params);

        // On API 35 and above, the root gets bottom padding equal to the navigation bar height
        // while that bar is visible and none otherwise, recomputed on each insets dispatch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                if (insets.isVisible(WindowInsets.Type.navigationBars())) {
                    // 如果导航栏可见，设置底部padding
                    rootLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
                } else {
                    // 如果导航栏不可见，清除底部padding
                    rootLayout.setPadding(0, 0, 0, 0);
                }
                // 返回insets以确保系统处理后续动画
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    /**
     * Requires courseDetail and its data to be non-null, which onCourseDetailSuccess checks. With
     * ids [11, 12, 13] and videoId 12, the first video is the default, applyPlayType swaps in
     * video 12, and videoId becomes 12. With videoId 0 the default stays, giving 11.
     */
    public final void bindVideoList() {
        CourseDetailV2Bean.DataBean videoListBean = this.courseDetail.getData();

        if (ArrayListUtil.isNotEmpty(videoListBean.getVideoList())) {
            currentVideo = videoListBean.getVideoList().get(0);
            // 设置播放类型
            videoListBean.getVideoList()
                    .stream()
                    .peek(video -> {
                        applyPlayType(videoListBean, video);
                    })
                    .collect(Collectors.toList());

            videoId = currentVideo.getId();
        }

        // With an empty list, currentVideo keeps whatever it held before, possibly null.
        // selectVideo handles null by showing only the course cover.
        selectVideo(currentVideo);
    }

    @Override
    public void initListener() {
        super.initListener();
        consultView.setOnClickListener(this::onConsultClick);
        backButton.setOnClickListener(this::onBackClick);
        shareButton.setOnClickListener(this::onShareClick);
        playIconView.setOnClickListener(this::onPlayClick);
        addTeacherLayout.setOnClickListener(this::onAddTeacherClick);
    }

    // 设置页面
    public final View createPageView(ViewGroup container, int position) {
        // Called from the pager adapter's instantiateItem. Position 0 is the introduction, 1 is
        // the catalog, and any other position yields null.
        View pageView = null;
        switch (position) {
            case 0:
                pageView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.layout_view_v2_page1, container, false);
                RecyclerView recyclerView = pageView.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                List<String> pageData1 = new ArrayList<>();
                // Starts empty; bindDetailPage later replaces its data with the detail image.
                pageAdapter = new DetailImageAdapter(pageData1);
                View headerView = inflateHeaderView();
                pageAdapter.addHeaderView(headerView);

                // 检查是否已经设置了 RecyclerView.ItemDecoration
                if (recyclerView.getItemDecorationCount() == 0) {
                    SimpleSpacesItemDecoration decoration = new SimpleSpacesItemDecoration(0);
                    decoration.setBottomMargin(DensityUtil.dip2px(getActivity(), 125));
                    recyclerView.addItemDecoration(decoration);
                }

                recyclerView.setAdapter(pageAdapter);

                // The buy-bar listeners are wired whenever the detail page is created, because the
                // pager creates that page later than initListener runs.
                agreeCheckView.setOnClickListener(this::onAgreeToggleClick);
                setupAgreementText();
                buyLayout.setOnClickListener(this::onBuyClick);
                contactServiceLayout.setOnClickListener(this::onContactServiceClick);
                catalogTabLayout.setOnClickListener(this::onCatalogTabClick);
                freeClaimLayout.setOnClickListener(this::onFreeClaimClick);
                break;

            case 1:
                pageView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.layout_view_v2_page2, container, false);
                // Assigning catalogTitleView here enables the catalog ready checks and makes
                // setupPager return early on later calls.
                catalogTitleView = pageView.findViewById(R.id.video_title);
                descriptionView = pageView.findViewById(R.id.lesson_count);
                lessonCountView = pageView.findViewById(R.id.buy_status);

                catalogPriceView = pageView.findViewById(R.id.video_price);
                catalogBuyStatusView = pageView.findViewById(R.id.video_buy_status);

                // 初始化目录页列表
                videoRecyclerView = pageView.findViewById(R.id.rv_catalog);
                // Starts empty with a grey placeholder 48 dp tall and padded 15 dp at the top;
                // bindCatalogPage fills it from the course's video list.
                videoListAdapter = new VideoListAdapter(new ArrayList<CourseDetailV2Bean.DataBean.VideoListBean>());
                videoListAdapter.setEmptyView(createEmptyView(48, "暂无数据", DensityUtil.dip2px(getActivity(), 15f)));
                videoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                videoRecyclerView.setAdapter(videoListAdapter);
                // Item taps go to onVideoItemClick, which switches the playing video.
                videoListAdapter.setOnItemClickListener(this::onVideoItemClick);
                break;
        }
        return pageView;
    }

    // ==================== 视频选择方法 ====================
    public final void selectVideo(CourseDetailV2Bean.DataBean.VideoListBean video) {
        // Does nothing until bindViews has run. Otherwise it marks the video in the catalog, shows
        // the share button only when the video has a share URL, resets the sticky layout to the
        // top and scrolls the catalog to the current entry.
        if (playIconView == null) {
            return;
        }

        String videoUrl = "";
        String cover = "";
        if (video != null) {
            if (videoListAdapter != null) {
                videoListAdapter.setSelectedId(video.getId());
            }
            if (shareButton != null) {
                if (!TextUtils.isEmpty(video.getShareUrl())) {
                    shareButton.setVisibility(View.VISIBLE);
                } else {
                    shareButton.setVisibility(View.GONE);
                }
            }

            if (stickyLayout != null) {
                stickyLayout.reset();
                stickyLayout.scrollToTop();
            }

            // 视频列表滚动到当前学习视频位置
            if (videoRecyclerView != null) {
                if (null != courseDetail && courseDetail.getData() != null && ArrayListUtil.isNotEmpty(courseDetail.getData().getVideoList())) {
                    // The match uses videoId, not the passed object, so callers must update
                    // videoId first, as bindVideoList and onVideoItemClick do.
                    Optional<CourseDetailV2Bean.DataBean.VideoListBean> videoListBean = courseDetail.getData().getVideoList().stream().filter(this::isCurrentVideo).findFirst();
                    if (videoListBean.isPresent()) {
                        CourseDetailV2Bean.DataBean.VideoListBean tempVideoBean = videoListBean.get();
                        int index = courseDetail.getData().getVideoList().indexOf(tempVideoBean);
                        LogUtil.d(TAG, "index:" + index);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) videoRecyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPosition(index);
                        }
                    }
                }
            }

            // 设置视频源并开始播放
            videoUrl = video.getVideoUrl();
            // An empty URL, including one blanked for an unpaid course, skips setup and playback
            // and leads to the paused-cover branch below.
            if (!TextUtils.isEmpty(videoUrl)) {
                videoPlayer.setUp(videoUrl, true, "");
                // When the stored progress is strictly between 0 and 100, it sets the resume
                // point: duration 120 and progress 25 give 120 * 25 * 10 = 30000. Progress 0 or
                // 100 falls back to the last reported position, if there is one.
                if (currentVideo.getProgress() > 0 && currentVideo.getProgress() != 100) {
                    videoPlayer.setSeekOnStart((long) video.getDuration() * currentVideo.getProgress() * 10);
                } else {
                    if (seekPosition > 0) {
                        videoPlayer.setSeekOnStart(seekPosition);
                    }
                }

                videoPlayer.startPlayLogic();

                // 当前视频未标记为上次学习时上报学习记录
                if (null != presenter && currentVideo.getLastStudyFlag() == 0) {
                    uploadStudyRecord(currentVideo.getFinishFlag());
                }
            }

            // The cover falls back from the video image to its new cover and then to the course
            // cover. That last step dereferences courseDetail, so it must already be set.
            if (!TextUtils.isEmpty(video.getImageUrl())) {
                cover = video.getImageUrl();
            } else if (!TextUtils.isEmpty(video.getNewCover())) {
                cover = video.getNewCover();
            }
        }

        // 设置封面
        if (TextUtils.isEmpty(cover)) {
            if (!TextUtils.isEmpty(courseDetail.getData().getCover())) {
                cover = courseDetail.getData().getCover();
            }
        }

        if (!TextUtils.isEmpty(cover)) ImageLoader3.with(getActivity()).loadImage(coverView, cover);

        // A playable URL hides the cover and icon. Otherwise the player is paused and the play
        // type decides the view (see next line).
        if (!TextUtils.isEmpty(videoUrl)) {
            playIconView.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
        } else {
            videoPlayer.onVideoPause();
            // Type 0 or 3 unbought shows the cover with the v2_play_button icon; bought shows only
            // the cover. Type 1 shows the cover with the v2_play_icon icon, and other types show
            // only the cover.
            if (courseDetail.getData().getPlayType() == 0 || courseDetail.getData().getPlayType() == 3) {
                if (courseDetail.getData().getHasBuy() == 0) {
                    playIconView.setVisibility(View.VISIBLE);
                    coverView.setVisibility(View.VISIBLE);
                    playIconView.setImageResource(R.mipmap.v2_play_button);
                } else {
                    playIconView.setVisibility(View.GONE);
                    coverView.setVisibility(View.VISIBLE);
                }

            } else if (courseDetail.getData().getPlayType() == 1) {
                playIconView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
                playIconView.setImageResource(R.mipmap.v2_play_icon);
            } else {
                playIconView.setVisibility(View.GONE);
                coverView.setVisibility(View.VISIBLE);
            }
        }

        // Layout is recomputed on each selection because vertical and other videos need different
        // player heights.
        adjustLayout(video);
    }

    /**
     * Runs once: the catalogTitleView guard returns after the catalog page has been created. The
     * adapter inflates pages through createPageView on demand and removes them on destroy, and the
     * tab titles follow pageCount.
     */
    public final void setupPager(int pageCount) {
        // 只初始化一次
        if (catalogTitleView != null) {
            return;
        }

        WordPagerAdapter adapter = pagerAdapter = new WordPagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View pageView = createPageView(container, position);
                container.addView(pageView);
                return pageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                // Each page object is the view itself, so identity comparison is enough.
                return view == obj;
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.setPagingEnabled(true);
        if (pageCount == 1) {
            tabLayout.setViewPager(viewPager, CollectionUtil.arrayListOf(new String[]{"课程介绍"}));
        } else {
            tabLayout.setViewPager(viewPager, CollectionUtil.arrayListOf(new String[]{"课程介绍", "课程列表"}));
        }

        // On each page switch, the matching binder is retried until its views exist. Moving to the
        // catalog hides the buy bar and its groups; bindDetailPage shows them again when page 0 is
        // selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 确保控件已经创建
                if (position == 0) {
                    // 目标页控件未初始化时延迟重试
                    VideoDetailV2Activity.this.runWhenLoaded(VideoDetailV2Activity.this::bindDetailPage, this::isDetailPageLoaded);
                } else {
                    VideoDetailV2Activity.this.runWhenLoaded(VideoDetailV2Activity.this::bindCatalogPage, this::isCatalogPageLoaded);
                    if (buyStatusView != null) {
                        buyStatusView.setVisibility(View.GONE);
                    }
                    if (paidGroup != null) {
                        paidGroup.setVisibility(View.GONE);
                    }
                    if (unpaidGroup != null) {
                        unpaidGroup.setVisibility(View.GONE);
                    }
                    if (freeClaimLayout != null) {
                        freeClaimLayout.setVisibility(View.GONE);
                    }
                    if (buyBarView != null) {
                        buyBarView.setVisibility(View.GONE);
                    }
                    if (addTeacherLayout != null) {
                        addTeacherLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            public final boolean isDetailPageLoaded() {
                return pageTitleView != null;
            }

            public final boolean isCatalogPageLoaded() {
                return catalogTitleView != null;
            }
        });
    }

    /**
     * Runs the task at once if the check passes; otherwise it reposts itself every 100 ms.
     * Starting from 0, it allows 30 reposts, then logs and gives up. Because retryCount is one
     * field, two chains waiting together, as in showCatalogPage, add to the same count.
     */
    public final void runWhenLoaded(Runnable task, ReadyCheck checker) {
        if (checker.isReady()) {
            task.run();
            retryCount = 0;
        } else {
            if (retryCount < 30) {  // 最多等待30次，约3秒
                retryCount++;
                handler.postDelayed(() -> runWhenLoadedRetry(task, checker), 100);
            } else {
                LogUtil.d(TAG, "加载数据超时，控件可能未初始化");
                retryCount = 0;
            }
        }
    }

    /**
     * Target of the delayed retries; it re-enters runWhenLoaded with the same task and check.
     */
    public final void runWhenLoadedRetry(Runnable task, ReadyCheck checker) {
        runWhenLoaded(task, checker);
    }

    // 详情页面控件检查
    public final boolean isDetailPageReady() {
        return pageTitleView != null;
    }

    /**
     * Used after a play-type-3 load, where only the introduction page exists.
     */
    public final void showDetailPage() {
        this.runWhenLoaded(this::bindDetailPage, this::isDetailPageReady);
    }

    public final boolean isDetailViewReady() {
        return pageTitleView != null;    // 检查详情页的标题控件
    }

    // 目录页面控件检查
    public final boolean isCatalogPageReady() {
        return catalogTitleView != null;    // 检查目录页的标题控件
    }

    /**
     * Binds both pages independently, each waiting for its own views, so whichever page the pager
     * creates first is filled first.
     */
    public final void showCatalogPage() {
        this.runWhenLoaded(this::bindDetailPage, this::isDetailViewReady);
        this.runWhenLoaded(this::bindCatalogPage, this::isCatalogPageReady);
    }

    /**
     * Copies the course play type onto the video. When a specific video was requested (videoId not
     * 0), the video with that id becomes current.
     */
    public final void applyPlayType(CourseDetailV2Bean.DataBean dataBean, CourseDetailV2Bean.DataBean.VideoListBean video) {
        video.setPlayType(dataBean.getPlayType());
        if (videoId != 0 && video.getId() == videoId) {
            currentVideo = video;
        }
    }

    public final void onContactServiceClick(View v) {
        // Each entry point passes its own source label to openCustomerService.
        this.presenter.openCustomerService("课程详情页面-底部联系客服");
    }

    public final void onCatalogTabClick(View v) {
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(1);
        }
    }

    public final void onFreeClaimClick(View v) {
        if (null != this.courseDetail && this.courseDetail.getData() != null) {
            // Only play type 1 reacts; other types ignore the tap.
            int playType = this.courseDetail.getData().getPlayType();
            if (playType == 1) {
                this.presenter.openCustomerService("课程详情页面-免费领取课程");
            }

        }
    }

    public final void onVideoItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The tapped item becomes current, and seekPosition is zeroed so the previous video's
        // position is not applied to the new one.
        CourseDetailV2Bean.DataBean.VideoListBean video = (CourseDetailV2Bean.DataBean.VideoListBean) this.videoListAdapter.getItem(position);
        if (null != video) {
            currentVideo = video;
            videoId = currentVideo.getId();
            seekPosition = 0;
            selectVideo(video);
        }
    }

    public final void onAgreeToggleClick(View v) {
        // Flips the agreement flag and its icon; onBuyClick and onPlayClick refuse to order while
        // it is false.
        if (!agreedProtocol) {
            agreedProtocol = true;
            agreeCheckView.setImageResource(R.mipmap.v2_service_agree_true_icon);
        } else {
            agreedProtocol = false;
            agreeCheckView.setImageResource(R.mipmap.v2_service_agree_icon);
        }
    }

    public final void onBuyClick(View v) {
        if (agreedProtocol) {
            requestPurchase();
        } else {
            showToast("请先阅读并同意课程服务协议");
        }
    }

    public final boolean isCurrentVideo(CourseDetailV2Bean.DataBean.VideoListBean video) {
        // Matching predicate for the catalog scroll in selectVideo.
        return video.getId() == videoId;
    }

    public final void onConsultClick(View v) {
        this.presenter.openCustomerService("课程详情页面-课程咨询");
    }

    public final void onBackClick(View v) {
        finish();
    }

    public final void onShareClick(View v) {
        // Does nothing unless there is a current video with a share URL. The share popup receives
        // that URL and the video's getTitle and getFtitle values.
        if (null != currentVideo && !TextUtils.isEmpty(currentVideo.getShareUrl())) {
            ShowPopWinowUtil.showShareLink(getActivity(), currentVideo.getShareUrl(), currentVideo.getTitle(), currentVideo.getFtitle());
        }
    }

    public final void onPlayClick(View v) {
        // Play type 0 or 3 unbought starts a purchase when the agreement is ticked, otherwise it
        // shows a toast. Play type 1 opens customer service with an empty source label. Anything
        // else, including a bought course, does nothing.
        if (null != courseDetail && null != courseDetail.getData()) {
            if (courseDetail.getData().getPlayType() == 0 || courseDetail.getData().getPlayType() == 3) {
                if (courseDetail.getData().getHasBuy() == 0) {
                    // 检查同意状态
                    if (agreedProtocol) {
                        requestPurchase();
                    } else {
                        showToast("请先阅读并同意课程服务协议");
                    }
                }
            } else if (courseDetail.getData().getPlayType() == 1) {
                this.presenter.openCustomerService("");
            }
        }
    }

    public final void onAddTeacherClick(View v) {
        this.presenter.openCustomerService("课程详情页面-底部添加老师免费观看");
    }

    // 详情页绑定方法
    public final void bindDetailPage() {
        // Fills the introduction page and the activity's buy bar from courseDetail, and returns
        // while the header is not inflated. A lesson count of 12 shows as "12课时"; 0 hides the
        // line.
        if (pageTitleView == null) return;

        CourseDetailV2Bean.DataBean data = courseDetail.getData();
        // 标题
        pageTitleView.setText(data.getTitle());

        if (TextUtils.isEmpty(data.getDescription())) {
            if (pageDescriptionView != null) {
                pageDescriptionView.setVisibility(View.GONE);
            }
        } else {
            if (pageDescriptionView != null) {
                pageDescriptionView.setVisibility(View.VISIBLE);
                pageDescriptionView.setText(data.getDescription());
            }
        }

        if (pageLessonCountView != null) {
            // 课时数
            if (data.getLessonCount() > 0) {
                pageLessonCountView.setVisibility(View.VISIBLE);
                pageLessonCountView.setText(String.format("%s课时", data.getLessonCount()));
            } else {
                pageLessonCountView.setVisibility(View.GONE);
            }
        }

        // 价格显示逻辑
        if (detailPriceView != null) {
            detailPriceView.setVisibility(View.GONE);
        }

        // 底部价格
        priceTextView.setText(data.getPrice());

        // 详情图片
        pageAdapter.setNewData(new ArrayList<>());
        if (!TextUtils.isEmpty(data.getDetailImg2())) {
            pageAdapter.addData(data.getDetailImg2());
        }

        // 底部按钮状态
        if (data.getPlayType() == 0 || data.getPlayType() == 3) {
            buyBarView.setVisibility(View.VISIBLE);

            if (data.getHasBuy() == 1) {
                // 已购买
                buyStatusView.setText("已购买");
                detailPriceView.setVisibility(View.GONE);
                buyStatusView.setVisibility(View.VISIBLE);

            } else {
                // 未购买
                // 价格显示逻辑
                if (!TextUtils.isEmpty(data.getPrice())) {
                    // With price "99" the text is "¥99", passed to SpannableUtil.changeTextSize
                    // with size 15 and "¥" as the part to change.
                    CharSequence price = SpannableUtil.changeTextSize(15, String.format("¥%s", data.getPrice()), "¥");

                    detailPriceView.setText(price);
                } else {
                    detailPriceView.setText("");
                }

                detailPriceView.setVisibility(View.VISIBLE);
                buyStatusView.setVisibility(View.GONE);
            }

            buyStatusView.setTextColor(Color.parseColor("#FF4E61"));
            buyStatusView.setBackgroundResource(R.drawable.v2_border_btn_red_fl2ff);

            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) buyBarView.getLayoutParams();
            freeClaimLayout.setVisibility(View.GONE);
            if (data.getHasBuy() == 1) {
                paidGroup.setVisibility(View.VISIBLE);
                unpaidGroup.setVisibility(View.GONE);
                layoutParams2.height = DensityUtil.dip2px(getActivity(), 85);
            } else {
                paidGroup.setVisibility(View.GONE);
                unpaidGroup.setVisibility(View.VISIBLE);
                layoutParams2.height = DensityUtil.dip2px(getActivity(), 92);
            }
            buyBarView.setLayoutParams(layoutParams2);
        } else if (data.getPlayType() == 1) {
            if (data.getHasBuy() == 0) {
                buyBarView.setVisibility(View.VISIBLE);
                addTeacherLayout.setVisibility(View.VISIBLE);
            } else {
                buyStatusView.setVisibility(View.GONE);
                buyBarView.setVisibility(View.GONE);
                paidGroup.setVisibility(View.GONE);
                unpaidGroup.setVisibility(View.GONE);
                freeClaimLayout.setVisibility(View.GONE);
                addTeacherLayout.setVisibility(View.GONE);
            }
        } else {
            buyStatusView.setVisibility(View.GONE);
            buyBarView.setVisibility(View.GONE);
            paidGroup.setVisibility(View.GONE);
            unpaidGroup.setVisibility(View.GONE);
            freeClaimLayout.setVisibility(View.GONE);
            addTeacherLayout.setVisibility(View.GONE);
        }

        // The buy bar belongs to the introduction page. It is hidden again while the pager shows
        // the catalog, which is the case when showCatalogPage binds both pages.
        if (viewPager != null && viewPager.getCurrentItem() == 1) {
            buyStatusView.setVisibility(View.GONE);
            buyBarView.setVisibility(View.GONE);
            paidGroup.setVisibility(View.GONE);
            unpaidGroup.setVisibility(View.GONE);
            freeClaimLayout.setVisibility(View.GONE);
            addTeacherLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Pauses a playing video before the activity finishes.
        if (null != videoPlayer && videoPlayer.isInPlayingState()) {
            videoPlayer.onVideoPause();
        }
        super.finish();
    }

    // 目录页绑定方法
    public final void bindCatalogPage() {
        // Fills the catalog header and list, assuming courseDetail is set; it returns until the
        // catalog page exists.
        LogUtil.d(TAG, "loadPager2Data");
        if (catalogTitleView == null) return;

        // 从courseDetail中加载目录数据
        CourseDetailV2Bean.DataBean detail = courseDetail.getData();

        catalogTitleView.setText(detail.getTitle());

        // 课程简介
        if (TextUtils.isEmpty(detail.getDescription())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(detail.getDescription());
        }

        // 价格处理
        if (TextUtils.isEmpty(detail.getPrice())) {
            catalogPriceView.setText("");
        } else {
            CharSequence price = SpannableUtil.changeTextSize(15, String.format("¥%s", detail.getPrice()), "¥");
            catalogPriceView.setText(price);
        }

        // The price text is prepared but hidden here; only play type 0 unbought shows it below.
        catalogPriceView.setVisibility(View.GONE);

        // 课时数
        if (detail.getLessonCount() > 0) {
            lessonCountView.setVisibility(View.VISIBLE);
            lessonCountView.setText(String.format("%s课时", detail.getLessonCount()));
        } else {
            lessonCountView.setVisibility(View.GONE);
            // The text is reset even while hidden, so no earlier count remains in the view.
            lessonCountView.setText(String.format("%s课时", 0));
        }

        // An empty list leaves the adapter's previous items in place rather than clearing them.
        if (ArrayListUtil.isNotEmpty(detail.getVideoList())) {
            videoListAdapter.setNewData(detail.getVideoList());
        }

        // 购买状态
        if (detail.getPlayType() == 0) {
            if (detail.getHasBuy() == 1) {
                catalogBuyStatusView.setText("已购买");
                catalogBuyStatusView.setBackgroundResource(R.drawable.v2_border_btn_red_fl2ff);
                catalogBuyStatusView.setTextColor(Color.parseColor("#FF4E61"));
                catalogPriceView.setVisibility(View.GONE);
                catalogBuyStatusView.setVisibility(View.VISIBLE);
            } else {
                CharSequence price = SpannableUtil.changeTextSize(15, String.format("¥%s", detail.getPrice()), "¥");
                catalogPriceView.setText(price);
                catalogPriceView.setVisibility(View.VISIBLE);
                catalogBuyStatusView.setVisibility(View.GONE);
            }
        } else {
            catalogBuyStatusView.setVisibility(View.GONE);
        }
    }

    public final void requestPurchase() {
        // Stops unless the login check passes, a presenter exists, and the course is loaded and
        // unbought. The token picks the order-creation variant, and the course id is sent as a
        // string. The outcome returns through onWxPayOrderSuccess or onWxPayOrderFail.
        if (!BaseApplication.checkLogin(getActivity())) return;
        if (null != presenter) {
            if (null != courseDetail && courseDetail.getData() != null && courseDetail.getData().getHasBuy() == 0) {
                String token = (String) SharedPreferenceUtil.get(BaseApplication.getAppContext(), "CourseJapaneseToken", "");
                if (!TextUtils.isEmpty(token)) {
                    presenter.createOrderWithToken(String.valueOf(courseDetail.getData().getId()), true);
                } else {
                    presenter.createOrder(String.valueOf(courseDetail.getData().getId()));
                }
            }
        }
    }

    @Override
    public void onWxPayOrderSuccess(String outTradeNo, PayWXEntity wxEntity) {
        // Stores the order number, copies each field of the returned entity into a PayReq
        // (getPackageStr goes to packageValue) and sends it through BaseApplication.wxApi.
        this.payOrderNo = outTradeNo;
        PayReq req = new PayReq();
        req.appId = wxEntity.getAppId();
        req.partnerId = wxEntity.getPartnerId();
        req.prepayId = wxEntity.getPrepayId();
        req.packageValue = wxEntity.getPackageStr();
        req.nonceStr = wxEntity.getNonceStr();
        req.timeStamp = wxEntity.getTimeStamp();
        req.sign = wxEntity.getSign();
        BaseApplication.wxApi.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
    }

    @Override
    public void onWxPayOrderFail(String msg) {
        // Clears the stored order number so a failed order leaves none behind, then shows the
        // message.
        payOrderNo = "";
        showToast(msg);
    }

    public final void uploadStudyRecord(int finishFlag) {
        // Needs a presenter, a loaded course and a current video; otherwise nothing is sent. The
        // body carries the finish flag, the course id and the current video's id, and the stored
        // token picks the request variant.
        if (null != presenter) {
            if (courseDetail != null && courseDetail.getData() != null) {
                if (currentVideo != null) {
                    String token = (String) SharedPreferenceUtil.get(BaseApplication.getAppContext(), "CourseJapaneseToken", "");
                    if (!TextUtils.isEmpty(token)) {
                        presenter.saveVideoRecordWithToken(new MicroCourseVideoRecordBody(finishFlag, courseDetail.getData().getId(), currentVideo.getId()), true);
                    } else {
                        presenter.saveVideoRecord(new MicroCourseVideoRecordBody(finishFlag, courseDetail.getData().getId(), currentVideo.getId()));
                    }
                }
            }
        }
    }

    public final void adjustLayout(CourseDetailV2Bean.DataBean.VideoListBean video) {
        // coverY is the 16:9 height for the screen width, capped at a third of the screen height:
        // width 1080 gives 607, which is under 2400 / 3 = 800.
        int coverY = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.5625f);
        if (coverY > ScreenUtils.getScreenHeight(getActivity()) / 3) {
            LogUtil.d(TAG, "大于高度");
            coverY = ScreenUtils.getScreenHeight(getActivity()) / 3;
        }

        // A video counts as vertical when width / height is at most 3/4; for example, 720 x 1280
        // gives 0.5625. A null video or a missing size counts as not vertical.
        boolean isVertical = video != null && video.getWidth() > 0 && video.getHeight() > 0 && (double) video.getWidth() / video.getHeight() <= 3.0 / 4.0;
        videoPlayer.setVerticalVideo(isVertical, getActivity());
        stickyLayout.setNavEnable(isVertical);
        // 根据是否为竖向视频调整布局
        if (isVertical) {
            // The top area is two thirds of the screen. With height 2400 and coverY 607, the
            // sticky top height is 1600 - 607 = 993 and the play icon grows to 1600.
            int topViewHeight = (ScreenUtils.getScreenHeight(getActivity()) * 2 / 3);

            stickyLayout.setNavEnable(true);
            stickyLayout.setMTopViewHeight(topViewHeight - coverY);
            // 调整播放按钮视图高度
            ConstraintLayout.LayoutParams coverLayoutParams = (ConstraintLayout.LayoutParams) playIconView.getLayoutParams();
            coverLayoutParams.height = (ScreenUtils.getScreenHeight(getActivity()) * 2 / 3);
            playIconView.setLayoutParams(coverLayoutParams);
        } else {
            ConstraintLayout.LayoutParams coverLayoutParams = (ConstraintLayout.LayoutParams) playIconView.getLayoutParams();
            coverLayoutParams.height = playIconDefaultHeight;
            playIconView.setLayoutParams(coverLayoutParams);
        }

        // 调整ViewPager高度
        ConstraintLayout.LayoutParams viewPager2LayoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager fills what remains below the cover, minus 56 dp: 2400 - 607 - 168 = 1625 at
        // density 3.
        viewPager2LayoutParams.height = ScreenUtils.getScreenHeight(getActivity()) - coverY - DensityUtil.dip2px(getActivity(), 56);
        viewPager.setLayoutParams(viewPager2LayoutParams);
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change such as rotation changes the screen size, so the layout is
        // recomputed for the current video.
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "IfCurrentIsFullscreen:" + (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE));
        adjustLayout(currentVideo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the course is shown, every return to the screen (a payment, say) loads it again.
        if (null != courseDetail) {
            loadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses only while playing; a stopped or idle player is left as it is.
        if (null != videoPlayer && videoPlayer.isInPlayingState()) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all handler callbacks also cancels pending runWhenLoaded retries and posted
        // page binds, which would otherwise touch views after destruction.
        if (null != this.handler) {
            this.handler.removeCallbacksAndMessages(null);
        }

        if (null != videoPlayer) videoPlayer.release();
        VideoHelper.releaseAll();
    }

    /** A grey line of text for an empty list, height in dp, top padding in px. */
    public View createEmptyView(int heightDp, String text, int paddingTop) {
        // createPageView passes 48 and dip2px of 15, so at density 3 this view is 144 px tall with
        // 45 px of top padding.
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(Color.parseColor("#999999"));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setPadding(0, paddingTop, 0, 0);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getActivity(), heightDp)));
        return view;
    }

    /**
     * Readiness predicate polled by runWhenLoaded; the checks in this class test whether a page's
     * title view has been bound.
     */
    public interface ReadyCheck {
        boolean isReady();
    }
}

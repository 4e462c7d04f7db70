/*
 * Runs a self-study course screen with a video player at the top, a signup banner with buy and ask
 * buttons, and a paged list of lessons that can be filtered by skill category and then by question
 * type. The presenter fetches class info, lesson pages and signup data, and hands the results back
 * through showSources and showSignupInfo, which fill the adapter and the purchase views. Filter
 * state is held in typeFilter together with the page loader's current page; each filter change
 * resets the page to 1 before calling loadList. Tapping a lesson either routes to a practice
 * screen chosen by its question type code, plays its video when it is free or unlocked, or asks
 * the presenter for consultation info. The sticky scroll layout's stuck state drives the title
 * bar's look, and the lifecycle callbacks pass pause, resume and release on to VideoHelper.
 */
package com.client.ytkorean.module_experience.ui.experience.self;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.widgets.NormalGSYVideoPlayer;
import com.client.ytkorean.library_base.widgets.StickyNestedScrollLayout;
import com.client.ytkorean.module_experience.widgets.WarpLinearLayout;
import com.ytejapanese.client.module_experience.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ActivityStackManager;
import unnamed.GlobalFlags;
import unnamed.ImageLoader3;
import unnamed.PageLoader;
import unnamed.RouterHelper;
import unnamed.SelfClassAdapter;
import unnamed.SelfClassPresenter;
import unnamed.SelfClassView;
import unnamed.SignupCallback;
import unnamed.SourceCallback;
import unnamed.StatusBarHelper;
import unnamed.StickyChangeResult;
import unnamed.VideoHelper;
import unnamed.VideoPlayerBinder;
import unnamed.ViewUtils;
import unnamed.WebPages;

/**
 * Serves as the SelfClassView for SelfClassPresenter, which calls back into showSources,
 * showSignupInfo and showError with its results.
 */
public class SelfClassActivity extends BaseActivity<SelfClassPresenter> implements SelfClassView{
    
    public NormalGSYVideoPlayer videoPlayer;
    public ImageView adImage;
    public RelativeLayout titleLayout;
    public ImageView selfAdImage;
    public TextView askButton;
    public TextView buyButton;
    
    public FrameLayout menuLayout;
    public ImageView closeButton;
    public TextView titleText;
    public ImageView shareButton;
    
    public FrameLayout titleContainer;
    public View topView;

    public RadioButton allFilterButton;
    public RadioButton hearingFilterButton;
    public RadioButton speakFilterButton;
    public RadioButton readFilterButton;
    public RadioButton writeFilterButton;

    public RadioGroup tabLayout;
    public RecyclerView recyclerView;
    public StickyNestedScrollLayout stickyScrollLayout;

    public WarpLinearLayout filterPopupLayout;
    public RelativeLayout rootLayout;

    /**
     * Latest list response; getFilterList reads its type map to build the question type options
     * for each skill tab.
     */
    public SourceCallback sourceCallback;
    public SelfClassAdapter adapter;
    /**
     * Question type name sent with every list request; null means no filter, which is what the
     * "all" tab restores.
     */
    public String typeFilter = null;
    /**
     * Class id from the launching intent, or -1 when the extra is absent, in which case no class
     * info is requested.
     */
    public int classId;
    public PageLoader pageLoader;
    public boolean filterClicked;
    /**
     * When true, showFilterOptions rebuilds the option grid but leaves the popup's visibility
     * unchanged; choosing an option sets it back to false.
     */
    public boolean skipPopupShow = false;
    /**
     * Signup response kept so the banner and buy button can open its buy URL later; the click
     * handlers do nothing while it is still null.
     */
    public SignupCallback signupCallback;
    /**
     * Whether the header is currently stuck; it starts false to match the transparent title bar
     * the layout opens with, and onStickyChanged compares against it to skip repeated states.
     */
    public Boolean stuck = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_class;
    }

    @Override
    public void initData() {
        // An id of -1 doubles as the "not provided" marker, so a real class id of -1 could not be
        // loaded.
        classId = getIntent().getIntExtra("id",-1);
        if(classId != -1){
            presenter.getClassInfo(classId);
        }
    }

    @Override
    public void initView() {
        // Reads the initial type filter from the intent before setupListView makes the first
        // request, so that request is already filtered. Every view used here must already have
        // been assigned by bindViews.
        StatusBarHelper.setTranslucent(getActivity());
        typeFilter = getIntent().getStringExtra("type");

        closeButton.setOnClickListener(this::onCloseClicked);
        // The share button stays hidden, so its advisory handler only fires if something else
        // makes it visible.
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setOnClickListener(this::onAdvisoryClicked);

        selfAdImage.setOnClickListener(this::onBannerClicked);
        buyButton.setOnClickListener(this::onPayClicked);
        // When purchase is hidden the buy button is made invisible rather than unbound;
        // onBannerClicked checks the same flag itself because the banner stays visible.
        if(BaseApplication.hidePurchase){
            buyButton.setVisibility(View.INVISIBLE);
        }
        askButton.setOnClickListener(this::onAskClicked);
        // The title text reads "back to top" only while the header is stuck, so this listener is
        // what lets that label scroll the page back up.
        titleText.setOnClickListener(this::onBackToTopClicked);

        new VideoPlayerBinder().bind(videoPlayer, getActivity());
        stickyScrollLayout.setOnStickyChangeListener(this::onStickyChanged);

        // Must be created before setupListView, which sets its page size, binds it to the list and
        // reads its page for the first request.
        pageLoader = new PageLoader();

        setupListView();

    }

    @Override
    public void bindViews() {
        videoPlayer = (NormalGSYVideoPlayer) findViewById(R.id.video_player);
        adImage = (ImageView) findViewById(R.id.iv_ad);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        selfAdImage = (ImageView) findViewById(R.id.iv_self_ad);
        askButton = (TextView) findViewById(R.id.tv_self_ask);
        buyButton = (TextView) findViewById(R.id.tv_self_buy);

        menuLayout = (FrameLayout) findViewById(R.id.rl_menu);
        closeButton = (ImageView) findViewById(R.id.iv_cancel);
        titleText = (TextView) findViewById(R.id.tv_title);
        shareButton = (ImageView) findViewById(R.id.iv_share);

        titleContainer = (FrameLayout) findViewById(R.id.ll_title);
        topView = findViewById(R.id.mTopView);

        allFilterButton = (RadioButton) findViewById(R.id.filter_btn1);
        hearingFilterButton = (RadioButton) findViewById(R.id.filter_btn3);
        speakFilterButton = (RadioButton) findViewById(R.id.filter_btn2);
        readFilterButton = (RadioButton) findViewById(R.id.filter_btn5);
        writeFilterButton = (RadioButton) findViewById(R.id.filter_btn4);

        tabLayout = (RadioGroup) findViewById(R.id.mTabLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecycle);
        stickyScrollLayout = (StickyNestedScrollLayout) findViewById(R.id.mStickyNestedScrollLayout);

        filterPopupLayout = (WarpLinearLayout) findViewById(R.id.pop22_rv);

        rootLayout = (RelativeLayout) findViewById(R.id.mRlRoot);

        // The insets listener relies on WindowInsets.isVisible and WindowInsets.Type, which need
        // API 30, so it is registered only on API 35 and later; older versions keep the layout's
        // own padding.
        if(Build.VERSION.SDK_INT >= 35){
            getWindow().getDecorView().setOnApplyWindowInsetsListener(this::onApplyInsets);
        }
    }

    @Override
    public void initListener() {
        // Each filter button shares onViewClicked, which branches on the view id; ids filter_btn3,
        // filter_btn2, filter_btn5 and filter_btn4 map to the hearing, speak, read and write
        // buttons in that order.
        findViewById(R.id.filter_btn1).setOnClickListener(this::onViewClicked);
        findViewById(R.id.filter_btn3).setOnClickListener(this::onViewClicked);
        findViewById(R.id.filter_btn2).setOnClickListener(this::onViewClicked);
        findViewById(R.id.filter_btn5).setOnClickListener(this::onViewClicked);
        findViewById(R.id.filter_btn4).setOnClickListener(this::onViewClicked);
    }

    @Override
    public SelfClassPresenter createPresenter() {
        return new SelfClassPresenter(this);
    }

    @Override
    public void showSources(SourceCallback sources) {
        // Is reached only for an unfiltered, id-less screen on its first page; the call's result
        // is not used.
        if(TextUtils.isEmpty(typeFilter) && classId == -1){
            if(pageLoader.getPage() == 1){
                if(sources != null){
                    sources.getData();
                }
            }
        }
        // Saved before the list is unpacked so a later tab tap can read this response's type map.
        sourceCallback = sources;
        // A null list is treated as an empty page, so the page loader gets a size of 0 instead of
        // failing on size().
        List<SourceCallback.Data.Item> page = sources.getData().getList() == null
                ? new ArrayList<>() : sources.getData().getList();
        // Passes the item count plus a replace action and an append action, leaving it to the page
        // loader to pick one from its own page state, for example replacing on page 1 and
        // appending on later pages.
        pageLoader.onRequestComplete(page.size(), () -> adapter.setNewData(page), () -> adapter.addData(page));
    }

    @Override
    public void showSignupInfo(SignupCallback callback) {
        signupCallback = callback;
        // Shows the signup banner image, and the price label is built as a yen sign, the price,
        // then a "sign up now" suffix, so a price of 99 reads "¥99 立即报名".
        ImageLoader3.with(getActivity()).loadImage(selfAdImage, callback.getData().getAdImage());
        buyButton.setText("¥" + callback.getData().getPrice() + " 立即报名");
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    private void setupListView() {
        // Twenty items per request; loadList sends this size with the page number.
        pageLoader.setPageSize(20);
        readFilterButton.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; rows arrive only through showSources.
        adapter = new SelfClassAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener(this::onItemClicked);
        recyclerView.setAdapter(adapter);
        
        // Configures the wrapping layout that holds the question type popup; populateTypeFilters
        // fills it in rows of four.
        filterPopupLayout.setGrivate(1);
        filterPopupLayout.setIsFull(true);

        // Checks the "all" tab to match the null typeFilter used by the first request, unless the
        // intent supplied a type.
        allFilterButton.setChecked(true);
        // Binds paging so that a refresh or load-more request from the list calls
        // onRefreshRequested, which reloads using whatever page the loader now holds.
        pageLoader.bind(recyclerView, adapter, this::onRefreshRequested);

        // First list request, made once adapter and paging are ready so the response has somewhere
        // to go.
        loadList();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void onAdvisoryClicked(View v) {
        // Only records an analytics event; no screen is opened.
        trackEvent("Classroom_Home_Signup_Advisory");
    }

    private void onBannerClicked(View v) {
        // The banner stays visible when purchase is hidden, so this early return is what stops it
        // from opening the buy page.
        if(BaseApplication.hidePurchase){
            return;
        }
        trackEvent("Classroom_Home_Signup_banner");
        if (signupCallback != null) {
            WebPages.open(signupCallback.getData().getBuyUrl(), signupCallback.getData().getTitle());
        }
    }

    private void onPayClicked(View v) {
        // Unlike the banner, this handler does not check hidePurchase and relies on the button
        // being invisible in that mode.
        trackEvent("Classroom_Home_Signup_pay");
        if (signupCallback != null) {
            WebPages.open(signupCallback.getData().getBuyUrl(), signupCallback.getData().getTitle());
        }
    }

    private void onAskClicked(View v) {
        if (presenter != null) {
            // Passes the fixed course label "自学课" so the presenter can fetch consultation info for
            // this course type; the same call is made for locked lessons.
            presenter.getConsultInfo("自学课");
        }
    }

    private void onBackToTopClicked(View v) {
        stickyScrollLayout.scrollToTop();
    }

    private WindowInsets onApplyInsets(View view, WindowInsets insets){
        // Pads the root's bottom by the navigation bar height while the bar shows and clears that
        // padding when it hides, so the bottom buttons are not covered.
        boolean hasNavigationBar = insets.isVisible(WindowInsets.Type.navigationBars());
        if(hasNavigationBar){          //判断当前导航栏是否展示
            rootLayout.setPadding(0,0,0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        }else {
            rootLayout.setPadding(0,0,0, 0);
        }
        // Hands the insets on to the view's default handling so the rest of the window still
        // applies them.
        return view.onApplyWindowInsets(insets);
    }
    public final void loadList() {
        // Sends the current page, the page size and the type filter; callers that change the
        // filter set the page to 1 first so results start from the top.
        presenter.getSelfClassList(pageLoader.getPage(), pageLoader.getPageSize(), typeFilter);
    }

    /**
     * Paging callback; it reloads with the loader's current page and returns null because the
     * caller needs no result.
     */
    public final StickyChangeResult onRefreshRequested() {
        loadList();
        return null;
    }

    public final StickyChangeResult onStickyChanged(Boolean v) {
        // Returns early when the state is unchanged, so the title bar and status bar are not
        // restyled on every scroll event that repeats the same state.
        if (stuck == v) {
            return null;
        }
        stuck = v;

        // Stuck uses the title bar color; unstuck uses fully transparent black so the video behind
        // the header shows through.
        titleContainer.setBackgroundColor(v ? getResources().getColor(R.color.public_title_bar_bg) : Color.parseColor("#00000000"));
        if (v) {
            StatusBarHelper.setStatusBarColor(this, false, getResources().getColor(R.color.public_title_bar_bg));

            titleText.setText("回到顶部");
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its minimum size first.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_top_0310);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleText.setCompoundDrawables(drawable, null, null, null);
        } else {
            StatusBarHelper.setStatusBarColor(this, false, getResources().getColor(R.color.transparent));

            titleText.setText("");
            // Clears the icon with the intrinsic-bounds variant; no bounds need setting because no
            // drawable is passed.
            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        return null;
    }

    public final void onItemClicked(BaseRecyclerAdapter adapter, View v, int position) {
        // While the type popup is open, any tap on a row just closes it and the lesson's own
        // action does not run.
        if (filterPopupLayout.getVisibility() == View.VISIBLE) {
            filterPopupLayout.setVisibility(View.GONE);
        } else {
            SourceCallback.Data.Item onlineItem = this.adapter.getItem(position);
            // The practice button routes by question type; the id is sent as a string built by
            // appending an empty string to it.
            if (v.getId() == R.id.tv_go_practice) {
                Bundle bundle = new Bundle();
                bundle.putString("id",onlineItem.getId() + "");
                bundle.putString("questionsTypeCode",onlineItem.getQuestionsTypeCode());
                navigateToPractice(onlineItem.getQuestionsTypeCode(),bundle);
            } else if (GlobalFlags.isUnlocked || onlineItem.getIsPay() == 0) {
                // A lesson with no video URL does nothing when tapped, even if it is free.
                if(onlineItem.getVideoUrl() != null){
                    videoPlayer.setUp(onlineItem.getVideoUrl(), true, "");
                    ImageView cover = new ImageView(getActivity());
                    cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader3.with(getActivity())
                            .loadImage(cover,TextUtils.isEmpty(onlineItem.getCoverImage()) ? onlineItem.getVideoUrl() + "?vframe/jpg/offset/1" : onlineItem.getCoverImage());
                    videoPlayer.setThumbImageView(cover);
                    videoPlayer.startPlayLogic();
                    // Scrolls back up so the player is in view, then sets the spacer above the
                    // list to 30 dp plus the title layout's measured height, so the list starts
                    // below the overlaid title bar.
                    stickyScrollLayout.scrollToTop();
                    topView.getLayoutParams().height = DensityUtil.dip2px(getActivity(), 30.0F)
                            + ViewUtils.getViewHeight(titleLayout);
                }
            } else {
                if (presenter != null) {
                    presenter.getConsultInfo("自学课");
                }
            }
        }
    }

    public final void navigateToPractice(String questionsTypeCode,Bundle bundle){
        // Each known question type code adds itself as "videoIntentTag" and opens its matching
        // practice route with the same bundle; a code not listed falls to default and nothing
        // happens.
        switch (questionsTypeCode){
            case "describeImage":
                bundle.putString("videoIntentTag","describeImage");
                RouterHelper.getInstance().build("/practice/DIIActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "retellLecture":
                bundle.putString("videoIntentTag","retellLecture");
                RouterHelper.getInstance().build("/practice/RLLActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "reOrderParagraphs":
                bundle.putString("videoIntentTag","reOrderParagraphs");
                RouterHelper.getInstance().build("/practice/ROPActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "readAloud":
                bundle.putString("videoIntentTag","readAloud");
                RouterHelper.getInstance().build("/practice/RAAAActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "repeatSentence":
                bundle.putString("videoIntentTag","repeatSentence");
                RouterHelper.getInstance().build("/practice/RSSActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "answerShortQuestion":
                bundle.putString("videoIntentTag","answerShortQuestion");
                RouterHelper.getInstance().build("/practice/ASQQActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "writeFromDictation":
                bundle.putString("videoIntentTag","writeFromDictation");
                RouterHelper.getInstance().build("/practice/WFDActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "selectMissingWords":
                bundle.putString("videoIntentTag","selectMissingWords");
                RouterHelper.getInstance().build("/practice/SMWActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "highlightCorrectSummary":
                bundle.putString("videoIntentTag","highlightCorrectSummary");
                RouterHelper.getInstance().build("/practice/HCSActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "highlightIncorrectWords":
                bundle.putString("videoIntentTag","highlightIncorrectWords");
                RouterHelper.getInstance().build("/practice/HIWActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "summarizeSpokenText":
                bundle.putString("videoIntentTag","summarizeSpokenText");
                RouterHelper.getInstance().build("/practice/SSTActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "summarizeWrittenText":
                bundle.putString("videoIntentTag","summarizeWrittenText");
                RouterHelper.getInstance().build("/practice/SWTActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "writeEssay":
                bundle.putString("videoIntentTag","writeEssay");
                RouterHelper.getInstance().build("/practice/WEActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "readingMultipleChose":
                bundle.putString("videoIntentTag","readingMultipleChose");
                RouterHelper.getInstance().build("/practice/CMAActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "readingSingleChose":
                bundle.putString("videoIntentTag","readingSingleChose");
                RouterHelper.getInstance().build("/practice/CSAActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "listeningMultipleChoose":
                bundle.putString("videoIntentTag","listeningMultipleChoose");
                RouterHelper.getInstance().build("/practice/MCMActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "listeningSingleChose":
                bundle.putString("videoIntentTag","listeningSingleChose");
                RouterHelper.getInstance().build("/practice/MCSActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "lFillInTheBlanks":
                bundle.putString("videoIntentTag","lFillInTheBlanks");
                RouterHelper.getInstance().build("/practice/FIBActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "rwFillInTheBlanks":
                bundle.putString("videoIntentTag","rwFillInTheBlanks");
                RouterHelper.getInstance().build("/practice/RWFIBActivity")
                        .with(bundle)
                        .navigation();
                break;
            case "rFillInTheBlanks":
                bundle.putString("videoIntentTag","rFillInTheBlanks");
                RouterHelper.getInstance().build("/practice/RFIBActivity")
                        .with(bundle)
                        .navigation();
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new list holding the type names stored under the given category key, or an empty
     * list when no response has arrived yet, the response has no type map, or the key is missing.
     */
    public final List<String> getFilterList(String type) {
        List<String> filterList = new ArrayList<>();
        if(sourceCallback != null && sourceCallback.getData().getTypes() != null
                && sourceCallback.getData().getTypes().get(type) != null){
            filterList.addAll(sourceCallback.getData().getTypes().get(type));
        }
        return filterList;
    }

    public void onViewClicked(View item) {
        // The first button clears the type filter and reloads from page 1; each of the other four
        // looks up its category's types under a Chinese key and either opens the option popup or
        // shows a "no matching question types" toast.
        filterClicked = true;
        int id = item.getId();
        if (id == R.id.filter_btn1) {
            typeFilter = null;
            // Resets to page 1 before the reload so the unfiltered list replaces the old results
            // instead of continuing from a later page.
            pageLoader.setPage(1);
            loadList();
            filterPopupLayout.setVisibility(View.GONE);
        } else if (id == R.id.filter_btn3) {
            // getFilterList builds a fresh list on each call, so the emptiness check and the list
            // handed to showFilterOptions are two separate copies of the same entries.
            if (!getFilterList("听力").isEmpty()) {
                // The English tag passed with the list tells the option click handler which radio
                // button's label to replace.
                showFilterOptions(getFilterList("听力"), "hearing");
            } else {
                filterPopupLayout.setVisibility(View.GONE);
                showToast("暂无对应题型");
            }
        } else if (id == R.id.filter_btn2) {
            if (!getFilterList("口语").isEmpty()) {
                showFilterOptions(getFilterList("口语"), "speak");
            } else {
                filterPopupLayout.setVisibility(View.GONE);
                showToast("暂无对应题型");
            }
        } else if (id == R.id.filter_btn5) {
            if (!getFilterList("阅读").isEmpty()) {
                showFilterOptions(getFilterList("阅读"), "read");
            } else {
                filterPopupLayout.setVisibility(View.GONE);
                showToast("暂无对应题型");
            }
        } else if (id == R.id.filter_btn4) {
            if (!getFilterList("写作").isEmpty()) {
                showFilterOptions(getFilterList("写作"), "writing");
            } else {
                filterPopupLayout.setVisibility(View.GONE);
                showToast("暂无对应题型");
            }
        }
    }

    public final void showFilterOptions(List<String> typeList,String type){
        // With the skip flag set, the grid is refilled but the popup is neither shown nor hidden
        // here.
        if(skipPopupShow) {
            populateTypeFilters(getActivity(), typeList ,filterPopupLayout,type);
            return;
        }

        // The popup is made visible before being refilled; both orders leave the same final state.
        filterPopupLayout.setVisibility(View.VISIBLE);
        populateTypeFilters(getActivity(), typeList ,filterPopupLayout,type);
    }

    public void populateTypeFilters(Context context, final List<String> typeList, WarpLinearLayout warpLinearLayout, String type) {
        // Clears the previous category's options so only the tapped tab's types are listed.
        warpLinearLayout.removeAllViews();
        LayoutInflater from = LayoutInflater.from(context);
        if (typeList != null && typeList.size() != 0) {
            //动态填充题型列表
            for (int i = 0; i < typeList.size(); i++) {
                View typeItemView = from.inflate(R.layout.item_self_type_rv, warpLinearLayout, false);
                TextView pop22Type = (TextView) typeItemView.findViewById(R.id.item_tv);
                TextView pop22TypeNum = (TextView) typeItemView.findViewById(R.id.item_num);
                RelativeLayout popAll = typeItemView.findViewById(R.id.pop22_all);
                //填充对应题型名
                pop22Type.setText(typeList.get(i));
                // Copies the loop index into a final local so each anonymous listener keeps its
                // own position.
                final int index = i;
                popAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Puts the chosen type name on the tapped category's button and restores
                        // the other three buttons to their default labels, so only one tab shows a
                        // specific type at a time.
                        if("speak".equals(type)){
                            speakFilterButton.setText(typeList.get(index));
                            hearingFilterButton.setText(R.string.hearing);
                            writeFilterButton.setText(R.string.written);
                            readFilterButton.setText(R.string.read);
                        }else if("hearing".equals(type)){
                            hearingFilterButton.setText(typeList.get(index));
                            speakFilterButton.setText(R.string.oral);
                            writeFilterButton.setText(R.string.written);
                            readFilterButton.setText(R.string.read);
                        }else if("writing".equals(type)){
                            writeFilterButton.setText(typeList.get(index));
                            speakFilterButton.setText(R.string.oral);
                            hearingFilterButton.setText(R.string.hearing);
                            readFilterButton.setText(R.string.read);
                        }else if("read".equals(type)){
                            readFilterButton.setText(typeList.get(index));
                            speakFilterButton.setText(R.string.oral);
                            hearingFilterButton.setText(R.string.hearing);
                            writeFilterButton.setText(R.string.written);
                        }
                        // Selecting a type restarts paging at page 1 and sets typeFilter to that
                        // type's name before reloading, then closes the popup.
                        pageLoader.setPage(1);
                        typeFilter = typeList.get(index);
                        loadList();
                        filterPopupLayout.setVisibility(View.GONE);
                        skipPopupShow = false;
                    }
                });
                warpLinearLayout.addView(typeItemView);
            }
        }
        //对齐列表
        if (typeList != null) {
            int typeSize = typeList.size();
            // Adds invisible cells so the last row of the grid is full; for example 6 types leave
            // 6 % 4 = 2, so 4 - 2 = 2 blank cells are added for 8 in total, while 0, 4 or 8 types
            // add none.
            int size = typeSize % 4;
            if (typeSize % 4 != 0) {
                for (int i = 0; i < 4-size; i++) {
                    View typeItemView = from.inflate(R.layout.item_self_type_rv, warpLinearLayout, false);
                    TextView pop22Type = (TextView) typeItemView.findViewById(R.id.item_tv);
                    TextView pop22TypeNum = (TextView) typeItemView.findViewById(R.id.item_num);
                    RelativeLayout popAll = typeItemView.findViewById(R.id.pop22_all);
                    // The blank cells keep their layout size but hide their text, and their click
                    // listener does nothing.
                    pop22Type.setVisibility(View.INVISIBLE);
                    pop22TypeNum.setVisibility(View.INVISIBLE);
                    popAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    warpLinearLayout.addView(typeItemView);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // First lets VideoHelper leave full-screen playback; if it did, the current activity's
        // orientation is released and the back press ends there.
        if(VideoHelper.backFromFullScreen(this)){
            Activity activity = ActivityStackManager.getInstance().currentActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            return;
        }else {
            // Otherwise an open type popup is closed, and only when neither applies does back
            // finish the screen.
            if(filterPopupLayout.getVisibility() == View.VISIBLE){
                filterPopupLayout.setVisibility(View.GONE);
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all players once the activity is torn down.
        VideoHelper.releaseAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the type popup and pauses playback whenever the screen leaves the foreground, so
        // the popup is closed on return.
        filterPopupLayout.setVisibility(View.GONE);
        VideoHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback through VideoHelper, passing false as its flag.
        VideoHelper.onResume(false);
    }
}

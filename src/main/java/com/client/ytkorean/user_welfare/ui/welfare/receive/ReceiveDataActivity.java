/*
 * Presents the registration reward screen, whose data is requested by presenter.loadReceiveData
 * and arrives in showReceiveData. showContent inflates one of three bodies into container: a
 * WebView when a jump URL exists, a single full-width cover image when type is 1, or otherwise a
 * level score, a record list and a scrolling danmu feed. In every case it also fills the
 * claimed-user count. One handler drives two loops: a once-per-second countdown to the bean's
 * deadline and, for the normal body, a 1200 ms danmu feed cycling through records. Back, close and
 * load failure all go through finish(), which stops the countdown, routes to the main screen when
 * MainActivity is absent and posts LoginFinishedEvent.
 */
package com.client.ytkorean.user_welfare.ui.welfare.receive;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseWebViewActivity;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.utils.AnimationUtil;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.FormatUtils;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.ScreenUtil;
import com.client.ytkorean.library_base.utils.SpannableUtil;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.widgets.avatarview.DiscussionAvatarView;
import com.client.ytkorean.library_base.widgets.danmuku.DanMuView;
import com.client.ytkorean.user_welfare.R;
import com.client.ytkorean.user_welfare.module.ReceiveDataBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.DanmuHelper;
import unnamed.DanmuMessage;
import unnamed.EventBusHelper;
import unnamed.ImageLoader3;
import unnamed.ActivityStackManager;
import unnamed.LoginFinishedEvent;
import unnamed.ReceiveDataAdapter;
import unnamed.ReceiveDataPresenter;
import unnamed.ReceiveDataView;
import unnamed.RouterHelper;
import unnamed.TimeUtils;

@Route(path = "/Welfare/Receive")
public class ReceiveDataActivity extends BaseWebViewActivity<ReceiveDataPresenter> implements ReceiveDataView {

    //head
    public ImageView closeButton, backButton, rightButton;
    public TextView titleText, headBackText;
    public LinearLayout headLayout;
    public FrameLayout container;
    public DiscussionAvatarView avatarView;
    //normal
    public RecyclerView recordList;
    public ReceiveDataAdapter recordAdapter;
    public DanMuView danmuView;
    public DanmuHelper danmuHelper;
    //score
    public TextView scoreText;
    public TextView hourText, minuteText, secondText, getButton, userCountText;
    public RelativeLayout lineLayout;
    /**
     * countDown is the remaining time in milliseconds before the deadline, and recordIndex is the
     * next entry of records to turn into a danmu.
     */
    public long countDown, startTime; public int recordIndex = 0;
    public String hourValue, minuteValue, secondValue;
    public WebView webView; public RelativeLayout rootLayout;
    public RelativeLayout bottomLayout;
    public ReceiveDataBean.DataBean data; public final int msgCountdown = 98;
    public final List<ReceiveDataBean.DataBean.RecordBean> records = new ArrayList<>();

    @Override
    public void loadData() {
        if (presenter != null) {
            presenter.loadReceiveData();
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(getActivity());
        // Immersive mode lets content draw under the status bar, so the header and the close
        // button are pushed down by its height, and the close button by a further 10 dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight(getActivity());
        headLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        params1.topMargin = StatusBarUtil.getStatusBarHeight(getActivity())
                + DensityUtil.dip2px(getActivity(), 10f);
        closeButton.setLayoutParams(params1);
        startTime = System.currentTimeMillis();
        titleText.setText(MajiaUtils.isMajiabao() ? "韩语" : "日语单词学习计划");
        backButton.setOnClickListener(view -> onBackClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
        getButton.setOnClickListener(view -> onGetClick(view));

    }

    @Override
    public void bindViews() {
        container = findViewById(R.id.mViewGroup);
        closeButton = findViewById(R.id.iv_close);
        backButton = findViewById(R.id.iv_left);
        headBackText = findViewById(R.id.tv_headback);
        titleText = findViewById(R.id.tv_title);
        rightButton = findViewById(R.id.iv_right);
        headLayout = findViewById(R.id.headAll);
        avatarView = findViewById(R.id.head_container);
        userCountText = findViewById(R.id.mCl7);
        hourText = findViewById(R.id.mHour);
        minuteText = findViewById(R.id.mMin);
        secondText = findViewById(R.id.mSecond);
        lineLayout = findViewById(R.id.rl_line);
        getButton = findViewById(R.id.mGet);
        bottomLayout = findViewById(R.id.layout_bottom1);
        rootLayout = findViewById(R.id.mRlRoot);
        // The insets listener is installed only on API 35 and later; earlier versions keep the
        // layout's own bottom padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> onApplyInsets(v, insets));
        }
    }

    @Override
    public void showReceiveData(ReceiveDataBean bean) {
        if (bean == null || bean.getData() == null){
            return;
        }
        data = bean.getData();
        // The type flag matters only when there is no jump URL, since showContent checks the URL
        // first.
        showContent(bean.getData().getType() == 1);
        avatarView.setAvatars((ArrayList<String>) bean.getData().getIcons());
        // getCountDown is treated as an absolute time in milliseconds, so a deadline one hour
        // ahead gives 3,600,000 and starts the countdown. A deadline already past leaves the timer
        // fields untouched.
        countDown = bean.getData().getCountDown() - System.currentTimeMillis();
        if (countDown > 0) {
            handler.sendEmptyMessage(msgCountdown);
        }
    }

    public final void showContent(boolean imageOnly) {
        if (data == null){
            return;
        }
        // The web branch shows the header and fades in the bottom bar immediately. The image
        // branch instead waits for the bitmap before showing the bottom bar.
        if (!TextUtils.isEmpty(data.getJumpUrl())) {
            StatusBarUtil.setMode(getActivity(), true, Color.WHITE);
            headLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.startAnimation(AnimationUtil.alphaToViewShow());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_web_receive, container, false);
            webView = view.findViewById(R.id.mWebView);
            setupWebView(webView);
            webView.loadUrl(data.getJumpUrl());
            container.addView(view);
        } else if (imageOnly){
            StatusBarUtil.setMode(getActivity(), false, 0);
            closeButton.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.GONE);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_image_receive, container, false);
            ImageView image = view.findViewById(R.id.mOnlyImage);
            // Only the first entry of getDatas supplies the cover. If the list is empty, the image
            // view is added blank and this branch never shows the bottom bar.
            if (ArrayListUtil.isNotEmpty(data.getDatas())) {
                ImageLoader3.with(getActivity())
                        .loadBitmap(data.getDatas().get(0).getCoverImg(), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                bottomLayout.startAnimation(AnimationUtil.alphaToViewShow());
                                int h = resource.getHeight();
                                int w = resource.getWidth();
                                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) image.getLayoutParams();
                                p.width = ScreenUtil.getScreenWidth(BaseApplication.getAppContext());
                                // Keeps the bitmap's aspect ratio at full screen width. For
                                // example, a 750 × 1500 bitmap on a 1080 px wide screen gets a
                                // height of 1080 × 1500 / 750 = 2160 px.
                                p.height = (p.width * h) / w;
                                image.setLayoutParams(p);
                                image.setImageBitmap(resource);
                            }
                        });
            }
            container.addView(view);
        } else {
            StatusBarUtil.setMode(getActivity(), true, Color.WHITE);
            closeButton.setVisibility(View.GONE);
            headLayout.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_normal_receive, container, false);
            danmuView = view.findViewById(R.id.mDanMuView);
            scoreText = view.findViewById(R.id.mScore);
            recordList = view.findViewById(R.id.mRecycleView);
            scoreText.setText(data.getLevel());
            setupRecordList();
            setupDanmu();
            recordAdapter.setNewData(data.getDatas());

            // Message code 138 drives the danmu feed. Records are queued only when the list is
            // non-empty, which the feed relies on when indexing records. Any pending 138 is
            // removed before posting, so one feed loop starts 500 ms later.
            if (data.getRecords() != null && data.getRecords().size() > 0) {
                records.addAll(data.getRecords());
                recordIndex = 0;
                if (handler != null) {
                    if (handler.hasMessages(138)) {
                        handler.removeMessages(138);
                    }
                    handler.sendEmptyMessageDelayed(138, 500);
                }
            }
            container.addView(view);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.startAnimation(AnimationUtil.alphaToViewShow());
        }
        // The user count is formatted through FormatUtils, and only that formatted part of the
        // sentence is recolored.
        String value = FormatUtils.numFormatToWan(data.getUserNum());
        userCountText.setText(SpannableUtil.changeTextColor(Color.parseColor("#FF394E"),
                String.format("已有%s用户领取成功", value), value));
    }

    @Override
    public ReceiveDataPresenter createPresenter() {
        return new ReceiveDataPresenter(this);
    }

    public final void setupDanmu() {
        // The danmu view is fixed to 42 dp converted to pixels, and prepare runs on it before the
        // helper binds to it.
        int height = DensityUtil.dip2px(BaseApplication.getAppContext(), 42);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) danmuView.getLayoutParams();
        p.height = height;
        danmuView.setLayoutParams(p);
        danmuHelper = new DanmuHelper(getActivity());
        danmuView.prepare();
        danmuHelper.bindView(danmuView);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each tick subtracts 1000 ms before formatting, so the first display, sent without delay,
        // already shows one second less than the computed remainder. The loop stops re-posting
        // once countDown is no longer positive.
        if (msg.what == msgCountdown) {
            if (countDown > 0) {
                countDown -= 1000;
                hourValue = TimeUtils.formatTime(countDown, "HH");
                minuteValue = TimeUtils.formatTime(countDown, "mm");
                secondValue = TimeUtils.formatTime(countDown, "ss");
                hourText.setText(hourValue);
                minuteText.setText(minuteValue);
                secondText.setText(secondValue);
                handler.sendEmptyMessageDelayed(msgCountdown, 1000);
            }
        } else if (msg.what == 138) {
            if (danmuHelper != null) {
                DanmuMessage danmu = new DanmuMessage();
                danmu.setContent("");
                // The danmu text is the record's name followed by its text, with either part left
                // out when empty.
                danmu.setContent((TextUtils.isEmpty(records.get(recordIndex).getName()) ? "" : records.get(recordIndex).getName())
                        + (TextUtils.isEmpty(records.get(recordIndex).getText()) ? ""
                        : records.get(recordIndex).getText()));
                danmu.setIcon(records.get(recordIndex).getIcon());
                danmu.setType(1);
                danmuHelper.addDanmu(danmu, true);
                // Cycles through records and wraps to 0, so with three records the feed shows
                // indices 0, 1, 2, 0 and so on. The message is re-posted every 1200 ms even when
                // danmuHelper is null.
                if (records.size() - 1 > recordIndex) {
                    recordIndex += 1;
                } else {
                    recordIndex = 0;
                }
            }
            if (handler != null) {
                if (handler.hasMessages(138)) {
                    handler.removeMessages(138);
                }
                handler.sendEmptyMessageDelayed(138, 1200);
            }
        }
    }

    public final void setupRecordList() {
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordAdapter = new ReceiveDataAdapter(new ArrayList<>());
        recordList.setAdapter(recordAdapter);
    }

    public final void onBackClick(View view) {
        // Unlike close, back also records an analytics event before finishing.
        MobclickAgent.onEvent(getActivity(), "zhuceDataReceiveExit");
        finish();
    }

    public final void onCloseClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Pending countdown ticks are removed only when time remains, and pending 138 feed
        // messages are not removed here.
        if (countDown > 0) {
            handler.removeMessages(msgCountdown);
        }
        // Falls back to the main route when MainActivity is not in the stack, so leaving this
        // screen lands on the main screen when it is not already open.
        if (!ActivityStackManager.getInstance().hasActivity(getActivity(), "MainActivity")){
            RouterHelper.getInstance().build("/main/Main").navigation();
        }

        // LoginFinishedEvent is posted on every finish, including back, close and load failure.
        EventBusHelper.getInstance().post(new LoginFinishedEvent());
    }

    public final void onGetClick(View view) {
        MobclickAgent.onEvent(getActivity(), "zhucelingqu");
        if (presenter != null) {
            // The tap is reported first, then the pack is received with this label.
            presenter.reportReceive();
            presenter.receiveData("注册回流");
        }
    }

    public final WindowInsets onApplyInsets(View v, WindowInsets insets) {
        // Pads the root's bottom by the navigation bar height only while navigation bars are
        // visible, then lets the view apply the insets as usual.
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            rootLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }
        return v.onApplyWindowInsets(insets);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the danmu view and helper and stops and destroys the WebView. Each is
        // null-checked because only the matching showContent branch creates it.
        if (danmuView != null){
            danmuView.release();
        }
        if (danmuHelper != null){
            danmuHelper.release();
        }
        if (webView != null){
            webView.stopLoading(); webView.destroy(); webView = null;
        }
    }

    @Override
    public void onData(BaseData data) {

    }

    @Override
    public void onFail(String desc) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_data;
    }

}

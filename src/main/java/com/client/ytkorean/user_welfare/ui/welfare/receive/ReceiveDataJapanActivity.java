/*
 * Shows an offer page that loads a plan summary from ReceiveDataPresenter and lets the user claim
 * it. initData reads the view fields that initView assigns, so initView must run first. The
 * presenter answers the load through showReceiveData, which fills the list, avatars and counters
 * and may start a countdown. Each countdown tick arrives in handleMessage, which posts the next
 * tick one second later. finish cancels queued ticks, opens the main route when no MainActivity is
 * on the stack, and posts LoginFinishedEvent.
 */
package com.client.ytkorean.user_welfare.ui.welfare.receive;

import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.utils.FormatUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.SpannableUtil;
import com.client.ytkorean.library_base.widgets.avatarview.DiscussionAvatarView;
import com.client.ytkorean.user_welfare.R;
import com.client.ytkorean.user_welfare.module.ReceiveDataBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.ActivityStackManager;
import unnamed.EventBusHelper;
import unnamed.ImageLoader3;
import unnamed.LoginFinishedEvent;
import unnamed.ReceiveDataAdapter;
import unnamed.ReceiveDataPresenter;
import unnamed.ReceiveDataView;
import unnamed.RouterHelper;
import unnamed.TimeUtils;

@Route(path = "/Welfare/ReceiveJapan")
public class ReceiveDataJapanActivity extends BaseActivity<ReceiveDataPresenter> implements ReceiveDataView {
    public ImageView leftIcon;
    public TextView backText;
    public TextView titleText;
    public ImageView rightIcon;
    public RelativeLayout headLayout;
    public TextView cl1Text;
    public TextView cl2Text;
    public TextView cl3Text;
    public TextView scoreText;
    public ImageView cl4Icon;
    public TextView cl5Text;
    public ShadowRelativeLayout rl1Shadow;
    public ImageView cl6Icon;
    public RecyclerView recyclerView;
    public ShadowRelativeLayout rl2Shadow;
    public DiscussionAvatarView avatarView;
    public TextView contentText;
    public RelativeLayout lineLayout;
    public TextView cl7Text;
    public FrameLayout getButton;
    public TextView peopleText;
    public TextView hourText;
    public TextView minText;
    public TextView secondText;
    public ImageView fingerIcon;
    public TextView targetText;

    public long startTime;
    /**
     * Milliseconds left on the countdown. showReceiveData sets it from the data's deadline, and
     * each tick lowers it by 1000. A value above zero means ticks are still being scheduled.
     */
    public long countDownMillis;
    public ReceiveDataAdapter adapter;
    public String hourValue,minValue,secondValue ;
    /**
     * Message code that marks countdown ticks. Sending, filtering in handleMessage and removal in
     * finish all use it, so they stay in step.
     */
    public final int countDownWhat = 98 ;

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        startTime = System.currentTimeMillis();
        titleText.setText(MajiaUtils.isMajiabao()?
                "韩语": "日语单词学习计划");
        MobclickAgent.onEvent(getActivity(), "new_user_action", "注册回流领取页面");

        ImageLoader3.with(getActivity())
                .loadImage(fingerIcon, "http://res.media.example/ielts/20210122/a579ba10685b71f67d4daaf60cd8363e.gif");

        leftIcon.setOnClickListener(this::onExitClick);
        presenter.loadReceiveData();
        getButton.setOnClickListener(this::onGetClick);
        initRecyclerView();
        // Colours the given substring of the sentence with #ff3026.
        cl2Text.setText(SpannableUtil.changeTextColor(Color.parseColor("#ff3026"), "计划包括词汇，能力提升等，大量用户已得到提升" , "大量"));

    }

    @Override
    public void initView() {
        leftIcon = findViewById(R.id.iv_left);
        backText = findViewById(R.id.tv_headback);
        titleText = findViewById(R.id.tv_title);
        rightIcon = findViewById(R.id.iv_right);
        headLayout = findViewById(R.id.head_all);
        cl1Text = findViewById(R.id.mCl1);
        cl2Text = findViewById(R.id.mCl2);
        cl3Text = findViewById(R.id.mCl3);
        scoreText = findViewById(R.id.mScore);
        cl4Icon = findViewById(R.id.mCl4);
        cl5Text = findViewById(R.id.mCl5);
        rl1Shadow = findViewById(R.id.mRl1);
        cl6Icon = findViewById(R.id.mCl6);
        recyclerView = findViewById(R.id.mRecycleView);
        rl2Shadow = findViewById(R.id.mRl2);
        avatarView = findViewById(R.id.head_container);
        contentText = findViewById(R.id.mText);
        lineLayout = findViewById(R.id.rl_line);
        cl7Text = findViewById(R.id.mCl7);
        getButton = findViewById(R.id.mGet);
        peopleText = findViewById(R.id.mPeople);
        hourText = findViewById(R.id.mHour);
        minText = findViewById(R.id.mMin);
        secondText = findViewById(R.id.mSecond);
        fingerIcon = findViewById(R.id.mFinger);
        targetText = findViewById(R.id.mTarget);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_data_japan;
    }

    @Override
    public ReceiveDataPresenter createPresenter() {
        return new ReceiveDataPresenter(this);
    }

    /**
     * Starts the list empty. showReceiveData later replaces its contents with setNewData.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReceiveDataAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onData(BaseData data) {

    }

    @Override
    public void showReceiveData(ReceiveDataBean data) {
        adapter.setNewData(data.getData().getDatas());
        // The cast throws ClassCastException at run time unless getIcons returns an ArrayList.
        avatarView.setAvatars((ArrayList<String>) data.getData().getIcons());

        scoreText.setText(data.getData().getLevel());
        // The formatted count is reused as the highlight text, so the coloured part is exactly the
        // number shown in the sentence.
        String recNum = FormatUtils.numFormatToWan(data.getData().getRecNum());
        cl7Text.setText(SpannableUtil.changeTextColor(Color.parseColor("#ff733f"),
                String.format("已有%s用户领取成功", recNum), recNum));
        SpannableString ss = new SpannableString(String.format("累计已有%s名用户成功达到日语N1等级", data.getData().getUserNum()));
        // Two parts are coloured: the user count joined with 名, and the level phrase. Both are
        // built to match text inside ss.
        peopleText.setText(SpannableUtil.changeTextColor(Color.parseColor("#ff5f34"), ss,
                data.getData().getUserNum() + "名", "日语N1等级"));
        // getCountDown is treated as an absolute deadline in epoch milliseconds. A deadline 90,000
        // ms ahead gives 90000, and one already passed gives zero or less, so no countdown starts.
        countDownMillis = data.getData().getCountDown() - System.currentTimeMillis();
        // TextUtils.isEmpty covers both a null and an empty goal, falling back to a fixed level
        // label.
        targetText.setText(TextUtils.isEmpty(data.getData().getGoal()) ? "N1等级" : data.getData().getGoal());
        if (countDownMillis>0){
            // The first tick is sent at once, and handleMessage keeps the chain going.
            handler.sendEmptyMessage(countDownWhat);
        }
    }

    @Override
    public void onFail(String reason) {

    }

    private void onExitClick(View view) {
        MobclickAgent.onEvent(getActivity(), "zhuceDataReceiveExit");
        finish();
    }

    private void onGetClick(View view) {
        // Logs two analytics events, then reports the claim and requests the data with a source
        // label, in that order.
        MobclickAgent.onEvent(getActivity(), "zhucelingqu");
        MobclickAgent.onEvent(getActivity(), "new_user_action", "注册回流领取点击");


        presenter.reportReceive();
        presenter.receiveData("注册回流");
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The remaining time is checked before it is lowered, so the last tick can go below zero.
        // From 2500 the ticks show 1500, then 500, then -500, and the next message finds it not
        // positive and ends the chain.
        if (msg.what == countDownWhat){
            if (countDownMillis > 0){
                countDownMillis -= 1000 ;
                hourValue = TimeUtils.formatTime(countDownMillis,"HH");
                minValue =  TimeUtils.formatTime(countDownMillis,"mm") ;
                secondValue = TimeUtils.formatTime(countDownMillis , "ss") ;
                hourText.setText(hourValue);
                minText.setText(minValue);
                secondText.setText(secondValue);
                // Each tick subtracts a fixed 1000 rather than rereading the clock.
                handler.sendEmptyMessageDelayed(countDownWhat,1000);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Drops queued ticks so no view is updated after the page closes.
        if (countDownMillis > 0){
            handler.removeMessages(countDownWhat);
        }
        // Opens the main route when MainActivity is not in the stack, so closing this page still
        // leaves a main screen.
        if (!ActivityStackManager.getInstance().hasActivity(getActivity(), "MainActivity")) {
            RouterHelper.getInstance().build("/main/Main")
                    .navigation();

        }
        // Posted on every finish, whether it came from the back icon or elsewhere.
        EventBusHelper.getInstance().post(new LoginFinishedEvent());

    }
}

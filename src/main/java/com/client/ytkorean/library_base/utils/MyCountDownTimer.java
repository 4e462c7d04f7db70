package com.client.ytkorean.library_base.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 定时器
 */
public abstract class MyCountDownTimer {
    /**
     * The total number of milliseconds to count down to finish.
     * 创建CountDownTimer对象时设定的值，单位毫秒
     */
    private final long mMillisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     * 剩余时间回调的时间间隔，单位毫秒
     */
    private final long mCountdownInterval;

    /**
     * 结束时间
     */
    private long mStopTimeInFuture;

    /**
     * boolean representing if the timer was cancelled
     * 取消标识（用于在handleMessage时判定）
     */
    private boolean mCancelled = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     * <p/>
     * 取消定时
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     * <p/>
     * 开始定时
     */
    public final synchronized MyCountDownTimer start() {
        mCancelled = false;
        // A zero or negative duration calls onFinish at once on the caller's thread and sends no
        // message, so onTick never runs.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime keeps counting in deep sleep and does not change when the wall clock is
        // set, so the end time stays fixed.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture; //在未来停止的时间
        // The first message is sent without delay, so the first onTick fires right away with
        // nearly the whole duration left.
        mHandler.sendMessage(mHandler.obtainMessage(MSG)); //设置要发送的消息类型
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     * <p/>
     * 剩余时间回调
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     * <p/>
     * 时间完成回调
     */
    public abstract void onFinish();

    private static final int MSG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (MyCountDownTimer.this) {
                // cancel() removes queued messages, and this flag also stops a message that is
                // already being handled from scheduling another one.
                if (mCancelled) {
                    return;
                }
                //如果在结束监听之前cancel了则直接return
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime(); //距离停止的剩余时间
                //1.两种情况，判定距离时间是否小于0
                if (millisLeft <= 0) {
                    onFinish(); // 倒计时结束回调
                    //2.表示在最后一次剩余时间与剩余时间间隔的考量
                } else if (millisLeft < mCountdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    //3.常规情况
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime(); //剩余时间回调，记录开始时间
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    //考虑onTick执行所花费的时间
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;
                    //执行了特殊的操作，可能操作时间超过了回调时间间隔，需要跳至下一轮回调间隔的回调执行

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}

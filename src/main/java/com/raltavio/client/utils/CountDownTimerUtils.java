/*
 * Runs a one-second countdown on a View, writing the remaining time into it when it is a TextView
 * and keeping it unclickable until the count ends; at the end it is made clickable again and given
 * the caller's text. Both getTimer overloads build the same kind of timer and differ only in the
 * time format. Each stores its timer in the shared static field that cancelTimer stops.
 * setYoursData and getMiao return second counts, to a given deadline or to the next midnight, that
 * suit the second argument of getTimer.
 */
package com.raltavio.client.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CountDownTimerUtils {
    /**
     * Holds the timer most recently started by either getTimer overload; cancelTimer acts only on
     * this one.
     */
    @SuppressLint("StaticFieldLeak")
    private static CountDownTimer timer;
    private static String TAG = CountDownTimerUtils.class.getSimpleName();

    /**
     * 获取倒计时
     */
    public static void getTimer(int second, View view, String text) {
        // second * 1000 is int math and wraps for very large second. The extra 1500 ms makes the
        // first tick show second, e.g. second=10 gives 11500 ms and 11 - 1 = 10.
        final WeakReference<View> viewRef = new WeakReference<>(view);
        timer = new CountDownTimer(second * 1000 + 1500, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {//循环执行的方法
                // The view is held weakly so a running timer does not keep it alive; once it has
                // been collected, the timer cancels itself here.
                View view = viewRef.get();
                if (view == null) {
                    this.cancel();
                    return;
                }
                // Turns the remaining millis into seconds, dropping the extra half second; e.g.
                // 3726400 ms gives 3726 - 1 = 3725, shown as 1:2:5 because the fields are not
                // zero-padded.
                millisUntilFinished = millisUntilFinished / 1000 - 1;
                if (view instanceof TextView) {
                    int hour = (int) (millisUntilFinished / 3600);
                    int minute = (int) (millisUntilFinished - hour * 3600) / 60;
                    int second = (int) (millisUntilFinished - hour * 3600 - minute * 60);

                    String time = hour + ":" +
                            minute + ":" +
                            second;
                    ((TextView) view).setText(time);
                }
                // The tick at about 1500 ms left yields 0, so the finish text is set and the timer
                // is cancelled here instead of waiting the last 1.5 s for the framework's own
                // onFinish.
                if (millisUntilFinished == 0) {
                    onFinish();
                    this.cancel();
                }

            }

            @Override
            public void onFinish() {//倒计时完成的方法
                View view = viewRef.get();
                if (view == null) {
                    return;
                }
                // Re-enables the click that getTimer turned off when the count started.
                view.setClickable(true);
                if (view instanceof TextView) {
                    //  倒计时完成 重置为默认文字
                    ((TextView) view).setText(text);
                }
            }
        };
        timer.start();//开始倒计时
        // The view stays unclickable until onFinish runs, either from the last tick or from
        // cancelTimer.
        view.setClickable(false);
    }

    /**
     * 设置你所要的时间
     *
     * @param yourData 你所要的截止时间
     * @return 截止现在的时间差
     */
    public static int setYoursData(long yourData) {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();
        // yourData is an epoch time in milliseconds; the difference is truncated toward zero to
        // whole seconds, e.g. 90500 ms ahead gives 90.
        long aaa = yourData - currentTimeMillis;
        // A past deadline gives a negative result.
        int miao = (int) (aaa / 1000);
        return miao;
    }

    public static void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // onFinish is called by hand because cancel alone does not run it, so the view is made
            // clickable and its text reset.
            timer.onFinish();
        }
    }

    /**
     * 这个是距离今天结束的剩余时间
     *
     * @return 剩余秒数
     */
    public static int getMiao() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);   //月份是0~11
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        long timeInMillis = calendar.getTimeInMillis();
        // Midnight at the start of tomorrow in the default time zone; day + 1 past the end of the
        // month rolls into the next month because the calendar is lenient by default.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month, day + 1, 0, 0, 0);
        long day2 = gregorianCalendar.getTimeInMillis();
        long lll = day2 - timeInMillis;
        // The cast applies to lll before the division, which fits because a day in milliseconds
        // stays below the int range; e.g. at 23:00:00.500, lll is 3599500, giving 3599.
        int miao = (int) lll / 1000;
        return miao;
    }


    /**
     * 获取倒计时，以时分秒显示
     *
     * @param second 时间，单位是秒
     * @param view   textview
     * @param text   倒计时结束后显示的文字
     */
    public static void getTimer(int second, View view, String text, boolean isMinuteSecond) {
        final WeakReference<View> viewRef = new WeakReference<>(view);
        // Same timer as the first overload; only the label differs, with 时, 分 and 秒 after hour,
        // minute and second.
        timer = new CountDownTimer(second * 1000 + 1500, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {//循环执行的方法
                View view = viewRef.get();
                if (view == null) {
                    this.cancel();
                    return;
                }
                millisUntilFinished = millisUntilFinished / 1000 - 1;
                if (view instanceof TextView) {
                    int hour = (int) (millisUntilFinished / 3600);
                    int minute = (int) (millisUntilFinished - hour * 3600) / 60;
                    int second = (int) (millisUntilFinished - hour * 3600 - minute * 60);

                    String time = hour + "时" +
                            minute + "分" +
                            second + "秒";
                    ((TextView) view).setText(time);
                }
                if (millisUntilFinished == 0) {
                    onFinish();
                    this.cancel();
                }

            }

            @Override
            public void onFinish() {//倒计时完成的方法
                View view = viewRef.get();
                if (view == null) {
                    return;
                }
                view.setClickable(true);
                if (view instanceof TextView) {
                    //  倒计时完成 重置为默认文字
                    ((TextView) view).setText(text);
                }
            }
        };
        timer.start();//开始倒计时
        view.setClickable(false);
    }

}

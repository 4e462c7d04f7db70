package com.raltavio.client.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.MvpBaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.module.clock.ClockData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppState;

/**
 * The check-in card drawn off screen into a bitmap for sharing. Once the card has its data it asks
 * its screen (message 1451) to draw it, and hands the bitmap to the listener.
 */
public class ShareCardView extends FrameLayout {
    /** Message that makes the screen call update(false). */
    public static final int MSG_UPDATE = 1451;

    public interface BitmapDoneListener {
        void onBitmapReady(Bitmap bitmap);
    }

    private Activity mActivity;
    private BitmapDoneListener mBitmapDoneListener;
    private Bitmap bitmap;

    public ShareCardView(Context context) {
        super(context);
        inflate(context, R.layout.view_share_card, this);
    }

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    public void setmBitmapDoneListener(BitmapDoneListener listener) {
        mBitmapDoneListener = listener;
    }

    public void setInfo(ClockData.DataBean info) {
        ((TextView) findViewById(R.id.cardDays)).setText("已坚持打卡 " + (info == null ? 0 : info.getClockDays()) + " 天");
        ((TextView) findViewById(R.id.cardDate)).setText(new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date()));
        ((TextView) findViewById(R.id.cardName)).setText(AppState.LexiconState.nickName == null ? "" : AppState.LexiconState.nickName);
        if (mActivity instanceof MvpBaseActivity) {
            ((MvpBaseActivity) mActivity).handler.sendEmptyMessage(MSG_UPDATE);
        }
    }

    /** Draws the card; with keep the last bitmap is handed on again if there is one. */
    public void update(boolean keep) {
        if (!keep || bitmap == null) {
            int width = (int) (300 * getResources().getDisplayMetrics().density);
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            bitmap = Bitmap.createBitmap(getMeasuredWidth(), Math.max(1, getMeasuredHeight()), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
        }
        if (mBitmapDoneListener != null) {
            mBitmapDoneListener.onBitmapReady(bitmap);
        }
    }
}

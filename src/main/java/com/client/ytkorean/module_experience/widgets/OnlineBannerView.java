/*
 * Builds an online-class banner inside this FrameLayout by inflating one of three layouts, chosen
 * by type in updateView, in place of any earlier content. Types other than 0 fill the title, date
 * and head count from the shared AppState.LexiconState.onlineStatus, and blank them when it or its
 * data is missing. Type 2 shows an image and reports taps on the whole banner, while other
 * non-zero types show a start time and a booking button. Taps reach the caller's
 * OnBannerClickListener through handleRootClick and handleOrderClick.
 */
package com.client.ytkorean.module_experience.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.ytejapanese.client.module_experience.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppState;
import unnamed.ImageLoader3;

public class OnlineBannerView extends FrameLayout {

    public TextView titleText;
    public TextView dateText;
    public TextView peopleText;

    public LinearLayout orderLayout;
    public TextView orderText;
    public TextView startTimeText;
    public View rootView;


    public OnlineBannerView(Context context) {
        super(context);
    }

    public OnlineBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlineBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateView(int type, OnBannerClickListener listener) {
        // Clears the previous layout so repeated calls do not stack views; on the first call
        // rootView is null and nothing is removed.
        if (rootView != null) {
            removeAllViewsInLayout();
        }
        if (type == 0) {
            // View.inflate with this as root attaches the layout here and returns this, so
            // rootView is the banner itself and later findViewById calls search the inflated
            // content.
            rootView = View.inflate(getContext(), R.layout.view_online_banner, this);
        } else {
            if (type == 2) {
                rootView = View.inflate(getContext(), R.layout.view_online_banner_start, this);
                ImageView gifImageView = (ImageView) rootView.findViewById(R.id.gif_play);
                ImageLoader3.with(getContext()).loadImage(gifImageView,"https://media.example/image/activity/20200518/4ba2c165ec03487999f70e4c4d61d092.gif");
                rootView.findViewById(R.id.rl_all).setOnClickListener(v -> handleRootClick(listener, v));
            } else {
                rootView = View.inflate(getContext(), R.layout.view_online_banner_close, this);
                orderLayout = rootView.findViewById(R.id.rl_order);
                orderText = rootView.findViewById(R.id.tv_orader);
                startTimeText = rootView.findViewById(R.id.tv_online_start_time);
                if (AppState.LexiconState.onlineStatus != null && AppState.LexiconState.onlineStatus.getData() != null) {
                    // The button label mirrors the booking flag in the shared data;
                    // handleOrderClick later reads the label back as the booking state.
                    if (AppState.LexiconState.onlineStatus.getData().isIsAppointment()) {
                        orderText.setText("已预约");
                    } else {
                        orderText.setText("预约");
                    }
                    // The device time zone applies, e.g. a start time of half past two in the
                    // afternoon shows as 14:30.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                    startTimeText.setText(sdf1.format(new Date(AppState.LexiconState.onlineStatus.getData().getStartTime())));

                } else {
                    orderText.setText("预约");
                }
                orderLayout.setOnClickListener(v -> handleOrderClick(listener, v));
            }
            titleText = rootView.findViewById(R.id.tv_online_title);
            dateText = rootView.findViewById(R.id.tv_online_time);
            peopleText = rootView.findViewById(R.id.tv_people);
            if (AppState.LexiconState.onlineStatus != null && AppState.LexiconState.onlineStatus.getData() != null) {
                titleText.setText(AppState.LexiconState.onlineStatus.getData().getTitle());
                // The appointment count gets 人 appended, e.g. 35 becomes "35人".
                peopleText.setText(AppState.LexiconState.onlineStatus.getData().getAppointment() + "人");
                // Month and day, followed by the weekday name from the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日   E");
                dateText.setText(sdf.format(new Date(AppState.LexiconState.onlineStatus.getData().getStartTime())));
            } else {
                titleText.setText("");
                peopleText.setText("");
                dateText.setText("");
            }
        }
    }

    public final void handleRootClick(OnBannerClickListener listener, View v) {
        if (listener != null) {
            // Hands over the rl_all view, the one the click listener sits on, rather than v.
            listener.onClick(rootView.findViewById(R.id.rl_all));
        }
    }

    public final void handleOrderClick(OnBannerClickListener listener, View v) {
        // A label that already reads 已预约 marks the class as booked, so the tap is ignored.
        if ("已预约".equals(orderText.getText().toString())) {
            //nothing to do
            return;
        }
        // Without a login the listener still gets the tap, but the label stays unchanged.
        if (!BaseApplication.isLoggedIn()) {
            if (listener != null) {
                listener.onClick(orderLayout);
            }
            return;
        }
        // The label changes to 已预约 before the listener runs; with no listener, nothing changes.
        if (listener != null) {
            orderText.setText("已预约");
            listener.onClick(orderLayout);
        }
    }


    /**
     * Receives rl_all from the type 2 banner and rl_order from the booking button.
     */
    public interface OnBannerClickListener {
        void onClick(View view);
    }
}

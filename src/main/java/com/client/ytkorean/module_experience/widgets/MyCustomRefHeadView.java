/*
 * A pull-to-refresh header that inflates a layout with an animated image and a hint line, then, as
 * a RefreshUiHandler, swaps the hint text as the PtrFrameLayout reports pulling, refreshing and
 * completion. Reset and position updates change nothing, so the hint keeps its last message until
 * the next pull starts.
 */
package com.client.ytkorean.module_experience.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dreamliner.ptrlib.PtrFrameLayout;
import com.ytejapanese.client.module_experience.R;

import unnamed.PositionInfo;
import unnamed.RefreshUiHandler;

public class MyCustomRefHeadView extends FrameLayout implements RefreshUiHandler {

    public ImageView loadingImage;

    /**
     * Set by both constructors from tv_hint; each callback that writes text relies on it being
     * non-null.
     */
    public TextView hintText;


    /**
     * This constructor inflates the header and starts its animation. The background of iv_alpaca must be an
     * AnimationDrawable, or the cast throws ClassCastException.
     */
    public MyCustomRefHeadView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.refrensh_headview_module, this, true);
        loadingImage = (ImageView) findViewById(R.id.iv_alpaca);
        hintText = (TextView) findViewById(R.id.tv_hint);
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getBackground();
        // The check avoids restarting an animation that is already playing.
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    /**
     * Inflates the header when the view comes from XML; the animation is not started here.
     */
    public MyCustomRefHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.refrensh_headview_module, this, true);
        loadingImage = (ImageView) findViewById(R.id.iv_alpaca);
        hintText = (TextView) findViewById(R.id.tv_hint);
    }


    @Override
    public void onPullToRefresh(PtrFrameLayout pf) {
        hintText.setText(getContext().getString(R.string.pull_to_refresh));
    }

    /**
     * Leaves both the hint text and the image animation as they are.
     */
    @Override
    public void onReset(PtrFrameLayout pf) {

    }

    @Override
    public void onPositionChanged(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PositionInfo positionInfo) {

    }

    @Override
    public void onRefreshing(PtrFrameLayout pf) {
        // Hint texts come from string resources, so they follow the app's locale.
        hintText.setText(getContext().getString(R.string.refreshing));

    }

    @Override
    public void onRefreshComplete(PtrFrameLayout pf) {
        hintText.setText(getContext().getString(R.string.refresh_complete));

    }
}

/*
 * A pull-to-refresh header that PtrFrameLayout notifies through RefreshUiHandler. The
 * single-argument constructor inflates the layout, looks up the hint text and icon, and starts the
 * icon's frame animation. onPrepare, onRefreshing and onComplete then swap the hint to the
 * matching string resource.
 */
package com.client.ytkorean.user_welfare.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.client.ytkorean.user_welfare.R;
import com.dreamliner.ptrlib.PtrFrameLayout;

import unnamed.RefreshIndicator;
import unnamed.RefreshUiHandler;

public class MyCustomRefHeadView extends FrameLayout implements RefreshUiHandler {
    public TextView hintView;
    public ImageView iconView;

    public MyCustomRefHeadView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.refrensh_headview_module, this, true);

        iconView =  findViewById(R.id.iv_alpaca);
        hintView = findViewById(R.id.tv_hint);
        // The icon's background must be an AnimationDrawable, or this cast throws
        // ClassCastException. The isRunning check keeps an already running animation from being
        // restarted.
        AnimationDrawable mAnimAlpaca =(AnimationDrawable)iconView.getBackground();
       if(!mAnimAlpaca.isRunning()){
           mAnimAlpaca.start();
       }
    }

    /**
     * This constructor does not inflate the layout, so hintView and iconView stay unassigned here.
     */
    public MyCustomRefHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onPrepare(PtrFrameLayout frame) {
        hintView.setText(getContext().getString(R.string.pull_to_refresh));
    }

    @Override
    public void onUIPositionChanged(PtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshIndicator ptrIndicator) {
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        hintView.setText(getContext().getString(R.string.refreshing));
    }

    @Override
    public void onComplete(PtrFrameLayout frame) {
        hintView.setText(getContext().getString(R.string.refresh_complete));
    }
}

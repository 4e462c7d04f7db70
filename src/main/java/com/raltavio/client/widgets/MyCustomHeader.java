/*
 * A pull-to-refresh header holding a single centred TextView whose text the PtrFrameLayout
 * callbacks replace at each stage. Reset and refresh-prepare show the same pull hint, and refresh
 * begin and refresh complete each show their own text. Position changes swap between the pull hint
 * and the release hint.
 */
package com.raltavio.client.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: one line telling the state of the pull.
 */
public class MyCustomHeader extends FrameLayout implements PtrUIHandler {
    private final TextView hintText;

    public MyCustomHeader(Context context) {
        super(context);
        hintText = new TextView(context);
        // Turns 16 dp of vertical padding into pixels; at density 2 that is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        hintText.setPadding(0, padding, 0, padding);
        addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        hintText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        hintText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        hintText.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hintText.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The hint follows the pull distance only while the finger is down and the frame is in its
        // prepare status. It shows the release hint once the offset passes the refresh point, and
        // the pull hint otherwise.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            hintText.setText(indicator.isOverOffsetToRefresh() ? "释放刷新" : "下拉刷新");
        }
    }
}

/*
 * Draws outlined text by pairing this view with a second TextView built from the same attributes,
 * whose paint draws a 2dp white stroke. The helper is never attached to a parent. This view copies
 * its text to it in onMeasure, forwards measure, layout and layout params, and draws it just
 * before its own fill.
 */
package com.client.ytkorean.user_welfare.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.client.ytkorean.library_base.utils.DensityUtil;

public class StrokeTextView extends AppCompatTextView {
    public TextView textView = null;

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reusing attrs and defStyle gives the helper the same text size and typeface, so its
        // outline lines up with the fill.
        textView = new TextView(context, attrs, defStyle);
        initStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        initStroke();

    }

    public StrokeTextView(Context context) {
        super(context);
        textView = new TextView(context);
        initStroke();
    }

    public void initStroke() {
        TextPaint tp = textView.getPaint();
        tp.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));// 设置空心描边宽度
        tp.setStyle(Paint.Style.STROKE);// 设置空心模式
        textView.setTextColor(Color.parseColor("#FFFFFF"));//描边颜色
        // Gravity is copied only here, so later setGravity calls on this view do not reach the
        // helper.
        textView.setGravity(getGravity());

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke is drawn first so the fill from super.onDraw lands on top of it.
        textView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = textView.getText();
        // Text is synced here because setText is not overridden. postInvalidate requests a redraw
        // showing the new outline.
        if (tt == null || !tt.equals(this.getText())) {
            textView.setText(getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        textView.setLayoutParams(params);
    }
}

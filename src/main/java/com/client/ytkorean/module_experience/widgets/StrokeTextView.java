/*
 * Draws text with an outline by keeping a second TextView whose paint strokes the glyph edges in
 * white, 2 dp wide. onMeasure copies the text into it and measures it with the same specs,
 * onLayout and setLayoutParams give it the same bounds, and onDraw paints it first so the normal
 * text lands on top.
 */
package com.client.ytkorean.module_experience.widgets;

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

@SuppressWarnings("all")
public class StrokeTextView extends AppCompatTextView {
    public TextView strokeView = null;

    public StrokeTextView(Context paramContext) {
        super(paramContext);
        this.strokeView = new TextView(paramContext);
        configureStroke();
    }

    public StrokeTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Passing the same attributes gives strokeView the XML text size and font; the
        // one-argument constructor leaves it with TextView defaults.
        this.strokeView = new TextView(paramContext, paramAttributeSet);
        configureStroke();
    }

    public StrokeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.strokeView = new TextView(paramContext, paramAttributeSet, paramInt);
        configureStroke();
    }

    public void configureStroke() {
        TextPaint textPaint = this.strokeView.getPaint();
        textPaint.setStrokeWidth(DensityUtil.dip2px(getContext(),2f));
        textPaint.setStyle(Paint.Style.STROKE);
        // The outline is white regardless of the text color the attributes set.
        this.strokeView.setTextColor(Color.parseColor("#ffffff"));
        // Gravity is copied once here; later setGravity calls on this view are not mirrored.
        this.strokeView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        // The stroke straddles each glyph edge, so the fill drawn next covers its inner half and
        // about 1 dp of outline stays visible.
        this.strokeView.draw(paramCanvas);
        super.onDraw(paramCanvas);
    }

    @Override
    public void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        this.strokeView.layout(paramInt1, paramInt2, paramInt3, paramInt4);
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        CharSequence charSequence = this.strokeView.getText();
        if (charSequence == null || !charSequence.equals(getText())) {
            this.strokeView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(paramInt1, paramInt2);
        this.strokeView.measure(paramInt1, paramInt2);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams paramLayoutParams) {
        super.setLayoutParams(paramLayoutParams);
        this.strokeView.setLayoutParams(paramLayoutParams);
    }
}

/*
 * Stand-in for limuyang2's LShadowLayout ShadowLinearLayout (not served here): a LinearLayout
 * with rounded corners and a border, drawn as its background.
 */
package top.limuyang2.shadowlayoutlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShadowLinearLayout extends LinearLayout {
    private final GradientDrawable shape = new GradientDrawable();

    public ShadowLinearLayout(Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setColor(Color.WHITE);
        setBackground(shape);
    }

    public void setRadius(int radius) {
        shape.setCornerRadius(radius);
        invalidate();
    }

    public void setBorderColor(int color) {
        shape.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color);
        invalidate();
    }
}

/*
 * Stand-in for limuyang2's LShadowLayout ShadowRelativeLayout (not served here): a RelativeLayout
 * with rounded corners and a border, drawn as its background.
 */
package top.limuyang2.shadowlayoutlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShadowRelativeLayout extends RelativeLayout {
    private final GradientDrawable shape = new GradientDrawable();

    public ShadowRelativeLayout(Context context) {
        this(context, null);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs) {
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

/*
 * Stand-in for limuyang2's LShadowLayout ShadowConstraintLayout (not served here): a
 * ConstraintLayout on a white background with rounded corners.
 */
package top.limuyang2.shadowlayoutlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShadowConstraintLayout extends ConstraintLayout {

    public ShadowConstraintLayout(Context context) {
        this(context, null);
    }

    public ShadowConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(shape);
    }
}

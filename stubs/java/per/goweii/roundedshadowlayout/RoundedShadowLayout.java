/*
 * Stand-in for goweii's RoundedShadowLayout (not served here): a FrameLayout on a white card with
 * rounded corners.
 */
package per.goweii.roundedshadowlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundedShadowLayout extends FrameLayout {

    public RoundedShadowLayout(Context context) {
        this(context, null);
    }

    public RoundedShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(shape);
    }
}

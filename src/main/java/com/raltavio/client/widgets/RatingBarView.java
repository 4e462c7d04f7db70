package com.raltavio.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltavio.client.R;

/**
 * A row of five stars, the first {@code rating} of them lit. While the view is clickable a tap on
 * a star sets the rating to that star.
 */
public class RatingBarView extends LinearLayout {
    private static final int STAR_COUNT = 5;

    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private int rating;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int gap = size / 6;
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(gap, 0, gap, 0);
            star.setLayoutParams(lp);
            final int value = i + 1;
            star.setOnClickListener(v -> {
                if (isClickable()) {
                    setRating(value, true);
                }
            });
            stars[i] = star;
            addView(star);
        }
        setClickable(true);
        setRating(0, false);
    }

    /**
     * Lights the first {@code rating} stars (0..5); with {@code animate} the lit stars pop in.
     */
    public void setRating(int rating, boolean animate) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        for (int i = 0; i < STAR_COUNT; i++) {
            boolean lit = i < this.rating;
            stars[i].setImageResource(lit ? R.drawable.rating_star_on : R.drawable.rating_star_off);
            if (animate && lit) {
                ScaleAnimation pop = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                pop.setDuration(200);
                pop.setStartOffset(i * 60L);
                stars[i].startAnimation(pop);
            }
        }
    }
}

package com.client.ytkorean.library_base.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Show and hide animations for views.
 */
public class AnimationUtil {

    /** Fades the view in (0.5 s). */
    public static Animation alphaToViewShow() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        return animation;
    }
}

/*
 * Rebuilds a horizontal row of square avatar ImageViews from a list of image URLs on each
 * setAvatars call, with every avatar after the first pulled left so it overlaps the one before.
 */
package com.client.ytkorean.library_base.widgets.avatarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.client.ytkorean.library_base.R;
import com.client.ytkorean.library_base.utils.DensityUtil;

import java.util.ArrayList;

import unnamed.ImageLoader3;

/**
 * A row of overlapping round avatars of the users taking part.
 */
public class DiscussionAvatarView extends LinearLayout {
    /**
     * Avatars are 28dp squares, and each one after the first overlaps the previous one by 8dp.
     */
    private static final int SIZE_DP = 28;
    private static final int OVERLAP_DP = 8;

    public DiscussionAvatarView(Context context) {
        super(context);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatars(ArrayList<String> urls) {
        // Clearing first means each call replaces the row; a null list leaves it empty.
        removeAllViews();
        if (urls == null) {
            return;
        }
        int size = DensityUtil.dip2px(getContext(), SIZE_DP);
        for (int i = 0; i < urls.size(); i++) {
            ImageView avatar = new ImageView(getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Clips the image to the outline of the background drawable, which gives each avatar
            // its shape.
            avatar.setClipToOutline(true);
            avatar.setBackgroundResource(R.drawable.library_base_avatar_bg);
            LayoutParams params = new LayoutParams(size, size);
            // A negative margin pulls the avatar over its neighbour: three avatars take 28 + 20 +
            // 20 = 68dp.
            params.leftMargin = i == 0 ? 0 : -DensityUtil.dip2px(getContext(), OVERLAP_DP);
            addView(avatar, params);
            ImageLoader3.with(getContext()).loadImage(avatar, urls.get(i));
        }
    }
}

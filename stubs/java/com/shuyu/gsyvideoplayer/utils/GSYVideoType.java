/*
 * Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer; not served here): the
 * render type. This stand-in draws through a TextureView only.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Frames are drawn into a TextureView. */
    public static final int TEXTURE = 0;

    public static int getRenderType() {
        return TEXTURE;
    }
}

/*
 * Stand-in for GSYVideoPlayer's VideoOptionModel (com.shuyu.gsyvideoplayer; not served here): one
 * option for the native player (category, name, value), e.g. RTSP over TCP.
 */
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final int category;
    private final String name;
    private final String value;

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return category + ":" + name + "=" + value;
    }
}

/*
 * Stand-in for GSYVideoPlayer's GSYVideoProgressListener (com.shuyu.gsyvideoplayer; not served
 * here): told of the playback progress while a video plays.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /**
     * @param progress        played part in percent (0..100)
     * @param secProgress     buffered part in percent
     * @param currentPosition position in ms
     * @param duration        length in ms
     */
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}

/*
 * Stand-in for GSYVideoPlayer's GSYStateUiListener (com.shuyu.gsyvideoplayer; not served here):
 * told of every player state change (StandardGSYVideoPlayer.CURRENT_STATE_*).
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    void onStateChanged(int state);
}

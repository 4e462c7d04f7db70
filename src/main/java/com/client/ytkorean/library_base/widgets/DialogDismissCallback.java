/*
 * Closes the full-screen dialog opened by NormalGSYVideoPlayer.showFullScreenDialog when the video
 * in it reaches its end on its own. The dialog's player gets this as its callback after a short
 * delay, and only onAutoComplete acts; every other event is left empty. Dismissing the dialog
 * fires the dismiss listener set in showFullScreenDialog, which hands the position back to the
 * inline player, resumes it, releases the dialog's player and unlocks orientation.
 */
package com.client.ytkorean.library_base.widgets;

import android.app.Dialog;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class DialogDismissCallback implements VideoAllCallBack {
    /**
     * The inline player that opened the dialog, stored by the constructor and not read by any
     * method here.
     */
    private final NormalGSYVideoPlayer player;
    /**
     * The dialog holding the full-screen player; closing it starts the hand-back to the inline
     * player.
     */
    private final Dialog dialog;

    /**
     * Both arguments are held for the lifetime of the callback, so one instance is tied to exactly
     * one dialog.
     */
    public DialogDismissCallback(NormalGSYVideoPlayer videoPlayer, Dialog fullScreenDialog) {
        player = videoPlayer;
        dialog = fullScreenDialog;
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onComplete(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // Only a natural end of playback closes the dialog; stop, error or seek events leave it
        // open.
        dialog.dismiss();
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }
}

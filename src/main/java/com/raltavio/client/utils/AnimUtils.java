/*
 * Plays a frame animation on an ImageView in step with a piece of audio, and short correct or
 * wrong sounds, through the shared MyMediaPlayerUtil player. One lazily created instance remembers
 * the running animation, the last ImageView and its finish image. Starting on another view first
 * stops the earlier animation and restores that view's image. Starting again on the same view acts
 * as a stop toggle. When the audio completes or pauses, stopPlayAnim stops the animation, shows
 * the finish image and stops the audio.
 */
package com.raltavio.client.utils;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.client.ytkorean.library_base.base.activity.MvpBaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.common.AppPaths;

/**
 * 播放帧动画与音频工具类
 */

public class AnimUtils {
    /**
     * Finish image for lastImageView, put back whenever its animation is interrupted.
     */
    private static int lastFinish;

    private String TAG = "AnimUtils";

    private static AnimUtils mSingleton = null;
    private AnimationDrawable mAnim;
    private ImageView lastImageView;

    /**
     * Double-checked lock: the outer check skips locking once the instance exists, and the inner
     * one keeps two threads that both passed the first check from each creating an instance.
     */
    public static AnimUtils getInstance() {
        if (null == mSingleton) {
            synchronized (AnimUtils.class) {
                if (null == mSingleton) {
                    mSingleton = new AnimUtils();
                }
            }
        }
        return mSingleton;
    }

    private AnimUtils() {

    }

    /**
     * Once the view reference is dropped, the next startPlayAnim call is never treated as a repeat
     * tap.
     */
    public void clear() {
        MyMediaPlayerUtil.getInstance().stopPlayAudio();
        lastImageView = null;
        mAnim = null;
    }

    public void playRightSound(MvpBaseActivity activity, boolean isRight) {
        // Returns without playing when sound is off in settings.
        if (!AppPaths.Settings.soundEnabled)
            return;
        Uri uri;
        if (isRight) {
            uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.correct);
        } else {
            uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.wrong);
        }


        MyMediaPlayerUtil.getInstance().PlayAudio(uri);
    }

    /**
     * 开始播放帧动画
     *
     * @param contentId 帧动画资源
     */
    public void startPlayAnim(ImageView imageView, int contentId, String url, int resId) {
        // A running animation belongs to lastImageView, so it is stopped and that view reset
        // before anything new starts.
        if (null != mAnim && mAnim.isRunning()) {
            mAnim.stop();
            lastImageView.setImageResource(lastFinish);

            //点击同一个按钮，并且语音还在播放中
            if (lastImageView == imageView) {
                stopPlayAnim(imageView, lastFinish);
                return;
            }
        }

        //点击同一个按钮，并且语音还在播放中
        if (lastImageView == imageView && MyMediaPlayerUtil.getInstance().isPlaying()) {
            lastImageView.setImageResource(lastFinish);
            stopPlayAnim(imageView, lastFinish);
            return;
        }

        // An empty or null url plays nothing and leaves lastImageView and lastFinish unchanged.
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageResource(contentId);
            // Only an AnimationDrawable is started; any other drawable stays as set from
            // contentId.
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                mAnim = (AnimationDrawable) imageView.getDrawable();
                if (null != mAnim) {
                    mAnim.start();
                } else {
                    imageView.setImageResource(resId);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            MyMediaPlayerUtil.getInstance().PlayAudio(url, new MyMediaPlayerUtil.onPlayListen() {
                @Override
                public void onPreparedFinish() {

                }

                @Override
                public void onBuffering() {

                }

                @Override
                public void onCompletion() {
                    stopPlayAnim(imageView, resId);
                }

                @Override
                public void onPause() {
                    stopPlayAnim(imageView, resId);
                }
            });

            // Recorded after playback starts so the next call can spot a tap on the same view.
            lastImageView = imageView;
            lastFinish = resId;
        }

    }

    /**
     * A null view is ignored, and the audio keeps playing in that case.
     */
    public void stopPlayAnim(ImageView imageView, int finishRes) {
        if (null != imageView) {
            if (null != mAnim && mAnim.isRunning()) {
                mAnim.stop();
            }
            imageView.setImageResource(finishRes);
            MyMediaPlayerUtil.getInstance().stopPlayAudio();
        }
    }

    /**
     * Same flow as the other overload, but it passes prepared, completion and pause events on to
     * listen, which may be null. It has no same-view check while audio plays. It casts the
     * drawable directly, so contentId must resolve to an AnimationDrawable.
     */
    public void startPlayAnim(ImageView imageView, int contentId, String url, int resId, final MyMediaPlayerUtil.onPlayListen listen) {
        if (null != mAnim && mAnim.isRunning()) {
            mAnim.stop();
            lastImageView.setImageResource(lastFinish);

            //点击同一个按钮，并且语音还在播放中
            if (lastImageView == imageView) {
                stopPlayAnim(imageView, lastFinish);
                return;
            }
        }

        if (!TextUtils.isEmpty(url)) {
            imageView.setImageResource(contentId);
            mAnim = (AnimationDrawable) imageView.getDrawable();
            if (null != mAnim) {
                mAnim.start();
            } else {
                imageView.setImageResource(resId);
                imageView.setVisibility(View.VISIBLE);
            }
            MyMediaPlayerUtil.getInstance().PlayAudio(url, new MyMediaPlayerUtil.onPlayListen() {
                @Override
                public void onPreparedFinish() {
                    if (listen != null) {
                        listen.onPreparedFinish();
                    }
                }

                @Override
                public void onBuffering() {

                }

                @Override
                public void onCompletion() {
                    stopPlayAnim(imageView, resId);
                    if (listen != null) {
                        listen.onCompletion();
                    }
                }

                @Override
                public void onPause() {
                    stopPlayAnim(imageView, resId);
                    if (listen != null) {
                        listen.onPause();
                    }
                }
            });

            lastImageView = imageView;
            lastFinish = resId;
        }

    }

}

/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer; not served
 * here): a FrameLayout that plays a URL through android.media.MediaPlayer on a TextureView, with
 * the standard controls (start, back, fullscreen, seek bar, times, loading, thumbnail) looked up by
 * their ids in the layout the subclass gives (getLayoutId).
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Locale;

/**
 * Here each player view owns its own MediaPlayer and GSYVideoManager only tracks which view plays,
 * whereas in the library playback runs through one media player held by the manager, by default
 * IjkPlayer.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener,
        TextureView.SurfaceTextureListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL = 500;

    protected Context mContext;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mCache;
    protected String mTitle = "";
    protected String mUrl;
    protected String mOriginUrl;
    /** Holds the thumbnail view given to setThumbImageView. */
    protected ViewGroup mThumbImageViewLayout;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected long mSeekOnStart = -1;
    protected float mSpeed = 1f;
    /** Whether the controls show; the stand-in's controls always show as the layout has them. */
    protected boolean isShowControlView;

    private ViewGroup textureViewGroup;
    private ImageView startButton;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private SeekBar progressBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private View loadingView;
    private View topContainer;
    private View bottomContainer;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int bufferedPercent;
    private long pausedPosition;
    private Surface surface;
    private boolean touchingProgress;
    private VideoAllCallBack videoAllCallBack;
    private GSYStateUiListener stateUiListener;
    private GSYVideoProgressListener progressListener;

    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalSystemUi;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                updateProgress();
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Inflates the layout, finds the controls and puts the TextureView in surface_container. */
    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        textureViewGroup = find("surface_container");
        mThumbImageViewLayout = find("thumb");
        startButton = find("start");
        backButton = find("back");
        fullscreenButton = find("fullscreen");
        progressBar = find("progress");
        currentTimeText = find("current");
        totalTimeText = find("total");
        loadingView = find("loading");
        topContainer = find("layout_top");
        bottomContainer = find("layout_bottom");
        if (textureViewGroup != null) {
            TextureView textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(this);
            textureViewGroup.addView(textureView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textureViewGroup.setOnClickListener(v -> onClickBlank());
        }
        if (startButton != null) {
            startButton.setOnClickListener(v -> clickStartIcon());
        }
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setOnSeekBarChangeListener(this);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(v -> {
                if (mIfCurrentIsFullscreen) {
                    GSYVideoManager.backFromWindowFull(getContext());
                } else {
                    startWindowFullscreen(getContext(), true, true, false);
                }
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(getContext()));
        }
        applyStateUi(mCurrentState);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    /** The layout with the player's controls; the stand-in has none of its own. */
    public int getLayoutId() {
        // Returns 0 here, so a subclass must give a layout or no controls are found; the library's
        // StandardGSYVideoPlayer returns its own standard layout.
        return 0;
    }

    /** Whether to ask before playing over a mobile network. */
    public boolean isShowNetConfirm() {
        // Always true here, so any URL, local files included, prompts on a metered network; the
        // library skips the prompt for file and resource URLs and while on Wi-Fi.
        return true;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        stateUiListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Sets the video to play; playing starts with startPlayLogic.
     *
     * @param cacheWithPlay whether to cache while playing (MediaPlayer streams without a cache)
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mOriginUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        if (mCurrentState != CURRENT_STATE_NORMAL) {
            releasePlayer();
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    /** Shows the view over the video until it plays. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout == null) {
            return;
        }
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout.setOnClickListener(v -> {
            event(CallBackEvent.START_THUMB);
            clickStartIcon();
        });
    }

    /** The position (ms) the next start begins at. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** Prepares the URL and plays it when ready. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            event(CallBackEvent.START_ERROR);
            return;
        }
        releasePlayer();
        GSYVideoManager.instance().setCurrentPlayer(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> onMediaPrepared());
        mediaPlayer.setOnCompletionListener(mp -> {
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            event(CallBackEvent.AUTO_COMPLETE);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onMediaError();
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
            return false;
        });
        event(CallBackEvent.START_PREPARED);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onMediaError();
        }
    }

    private void onMediaPrepared() {
        prepared = true;
        if (mSeekOnStart > 0) {
            mediaPlayer.seekTo((int) mSeekOnStart);
            mSeekOnStart = -1;
        }
        mediaPlayer.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        applySpeed();
        if (totalTimeText != null) {
            totalTimeText.setText(formatTime(getDuration()));
        }
        event(CallBackEvent.PREPARED);
    }

    private void onMediaError() {
        releasePlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
        event(CallBackEvent.PLAY_ERROR);
    }

    /** Start button: plays, pauses or resumes by the state. */
    private void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            event(mIfCurrentIsFullscreen ? CallBackEvent.STOP_FULLSCREEN : CallBackEvent.STOP);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
            event(mIfCurrentIsFullscreen ? CallBackEvent.RESUME_FULLSCREEN : CallBackEvent.RESUME);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            if (isShowNetConfirm() && isMobileNetwork()) {
                new AlertDialog.Builder(getContext())
                        .setMessage("当前为移动网络，是否继续播放？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("继续", (d, w) -> startFromIcon())
                        .show();
            } else {
                startFromIcon();
            }
        }
    }

    private void startFromIcon() {
        event(CallBackEvent.START_ICON);
        startPlayLogic();
    }

    private boolean isMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.isActiveNetworkMetered();
    }

    private void onClickBlank() {
        event(mIfCurrentIsFullscreen ? CallBackEvent.BLANK_FULLSCREEN : CallBackEvent.BLANK);
        // Just toggles both bars; the library also hides the shown controls again after a short
        // delay, which nothing here does.
        int visibility = bottomContainer != null && bottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        setViewShowState(topContainer, visibility);
        setViewShowState(bottomContainer, visibility);
    }

    /** Pauses a playing video. */
    public void onVideoPause() {
        // A pause while preparing is ignored here, so onMediaPrepared still starts the video; the
        // library remembers such a pause and leaves the video paused once prepared.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * Resumes a paused video.
     *
     * @param seek whether to go back to the position it was paused at first
     */
    public void onVideoResume(boolean seek) {
        if (mediaPlayer != null && prepared && mCurrentState == CURRENT_STATE_PAUSE) {
            if (seek) {
                mediaPlayer.seekTo((int) pausedPosition);
            }
            mediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            applySpeed();
        }
    }

    /** Whether a video is being prepared, played, buffered or paused. */
    public boolean isInPlayingState() {
        return mediaPlayer != null && (mCurrentState == CURRENT_STATE_PREPAREING
                || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START
                || mCurrentState == CURRENT_STATE_PAUSE);
    }

    /** Stops and frees the player; the view shows its start state again. */
    public void release() {
        if (mediaPlayer != null && isInPlayingState()) {
            event(CallBackEvent.COMPLETE);
        }
        releasePlayer();
        GSYVideoManager.instance().clearCurrentPlayer(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private void releasePlayer() {
        removeCallbacks(progressTicker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        bufferedPercent = 0;
    }

    /** Length of the video in ms, 0 while unknown. */
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    /** Position in ms while playing or paused, otherwise 0. */
    public long getCurrentPositionWhenPlaying() {
        if (mediaPlayer != null && prepared && (mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) position);
            updateProgress();
        }
    }

    /** Plays at this speed (MediaPlayer changes the pitch with it; soundTouch has no effect). */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        mSpeed = speed;
        applySpeed();
    }

    private void applySpeed() {
        if (mediaPlayer != null && prepared && mCurrentState == CURRENT_STATE_PLAYING
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                mediaPlayer.setPlaybackParams(params.setSpeed(mSpeed));
            } catch (RuntimeException e) {
                // the device's player cannot change the speed of this source
            }
        }
    }

    /** Copies the video and its play settings from one player to another. */
    protected void cloneParams(StandardGSYVideoPlayer from, StandardGSYVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mCache = from.mCache;
        to.mTitle = from.mTitle;
        to.mSpeed = from.mSpeed;
    }

    /** Takes over the other player's state, for checkoutState to show. */
    protected void cloneState(StandardGSYVideoPlayer from) {
        mCurrentState = from.mCurrentState;
    }

    /** Shows the controls for the player's current state again. */
    protected void checkoutState() {
        applyStateUi(mCurrentState);
    }

    /**
     * Shows this player over the whole window of its activity.
     *
     * @param actionBar      hide the action bar while in fullscreen
     * @param statusBar      hide the status bar while in fullscreen
     * @param hideNavigation hide the navigation bar too
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar, boolean hideNavigation) {
        Activity activity = findActivity(context);
        if (activity == null || mIfCurrentIsFullscreen || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        // This very view moves into the activity's content and the method returns nothing; the
        // library's startWindowFullscreen instead builds a new player of the same class, copies
        // the video and its state into it, and returns that one.
        normalParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View decor = activity.getWindow().getDecorView();
        normalSystemUi = decor.getSystemUiVisibility();
        int flags = normalSystemUi;
        if (statusBar) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (hideNavigation) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
        if (actionBar && activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        mIfCurrentIsFullscreen = true;
        GSYVideoManager.instance().setFullscreenPlayer(this);
        event(CallBackEvent.ENTER_FULLSCREEN);
    }

    /** Puts the player back where it was before startWindowFullscreen. */
    public void exitWindowFullscreen() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        Activity activity = findActivity(getContext());
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(normalSystemUi);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
        }
        mIfCurrentIsFullscreen = false;
        event(CallBackEvent.QUIT_FULLSCREEN);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void setStateAndUi(int state) {
        mCurrentState = state;
        applyStateUi(state);
        removeCallbacks(progressTicker);
        if (state == CURRENT_STATE_PLAYING) {
            post(progressTicker);
        }
        if (stateUiListener != null) {
            stateUiListener.onStateChanged(state);
        }
    }

    private void applyStateUi(int state) {
        boolean loading = state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        setViewShowState(loadingView, loading ? VISIBLE : GONE);
        setViewShowState(startButton, loading ? INVISIBLE : VISIBLE);
        if (startButton != null) {
            // Uses the platform's play and pause icons, where the library's standard player draws
            // its own.
            startButton.setImageResource(state == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPAREING
                || state == CURRENT_STATE_ERROR || state == CURRENT_STATE_AUTO_COMPLETE;
        setViewShowState(mThumbImageViewLayout, showThumb ? VISIBLE : INVISIBLE);
        if (state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE) {
            if (progressBar != null) {
                progressBar.setProgress(state == CURRENT_STATE_AUTO_COMPLETE ? 100 : 0);
            }
            if (currentTimeText != null && state == CURRENT_STATE_NORMAL) {
                currentTimeText.setText(formatTime(0));
            }
        }
    }

    /** Shows or hides one of the player's views. */
    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void updateProgress() {
        long position = getCurrentPositionWhenPlaying();
        long duration = getDuration();
        int percent = duration > 0 ? (int) (position * 100 / duration) : 0;
        if (progressBar != null && !touchingProgress) {
            progressBar.setProgress(percent);
            progressBar.setSecondaryProgress(bufferedPercent);
        }
        if (currentTimeText != null && !touchingProgress) {
            currentTimeText.setText(formatTime(position));
        }
        if (progressListener != null) {
            progressListener.onProgress(percent, bufferedPercent, position, duration);
        }
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && currentTimeText != null) {
            currentTimeText.setText(formatTime(getDuration() * progress / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingProgress = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingProgress = false;
        event(mIfCurrentIsFullscreen ? CallBackEvent.SEEKBAR_FULLSCREEN : CallBackEvent.SEEKBAR);
        seekTo(getDuration() * seekBar.getProgress() / 100);
    }

    /** The TextureView has a surface to draw into. */
    public void onSurfaceAvailable(Surface surface) {
    }

    /** A new frame was drawn into the surface. */
    public void onSurfaceUpdated(Surface surface) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        onSurfaceAvailable(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        onSurfaceUpdated(surface);
    }

    private enum CallBackEvent {
        START_PREPARED, PREPARED, START_ICON, START_ERROR, START_THUMB, STOP, STOP_FULLSCREEN, RESUME,
        RESUME_FULLSCREEN, SEEKBAR, SEEKBAR_FULLSCREEN, AUTO_COMPLETE, COMPLETE, ENTER_FULLSCREEN,
        QUIT_FULLSCREEN, PLAY_ERROR, BLANK, BLANK_FULLSCREEN
    }

    private void event(CallBackEvent event) {
        VideoAllCallBack cb = videoAllCallBack;
        if (cb == null) {
            return;
        }
        String url = mOriginUrl;
        Object[] objects = {mTitle, this};
        switch (event) {
            case START_PREPARED: cb.onStartPrepared(url, objects); break;
            case PREPARED: cb.onPrepared(url, objects); break;
            case START_ICON: cb.onClickStartIcon(url, objects); break;
            case START_ERROR: cb.onClickStartError(url, objects); break;
            case START_THUMB: cb.onClickStartThumb(url, objects); break;
            case STOP: cb.onClickStop(url, objects); break;
            case STOP_FULLSCREEN: cb.onClickStopFullscreen(url, objects); break;
            case RESUME: cb.onClickResume(url, objects); break;
            case RESUME_FULLSCREEN: cb.onClickResumeFullscreen(url, objects); break;
            case SEEKBAR: cb.onClickSeekbar(url, objects); break;
            case SEEKBAR_FULLSCREEN: cb.onClickSeekbarFullscreen(url, objects); break;
            case AUTO_COMPLETE: cb.onAutoComplete(url, objects); break;
            case COMPLETE: cb.onComplete(url, objects); break;
            case ENTER_FULLSCREEN: cb.onEnterFullscreen(url, objects); break;
            case QUIT_FULLSCREEN: cb.onQuitFullscreen(url, objects); break;
            case PLAY_ERROR: cb.onPlayError(url, objects); break;
            case BLANK: cb.onClickBlank(url, objects); break;
            default: cb.onClickBlankFullscreen(url, objects); break;
        }
    }
}

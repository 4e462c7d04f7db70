/*
 * Builds a video player view on StandardGSYVideoPlayer with its own layout, sizing rules, speed
 * control, 15-second skip buttons, a timed ad entry and two ways to go full screen. init wires the
 * layout's buttons, registers the player as its own VideoAllCallBack and GSYStateUiListener, and
 * defers sizing to initLayout. Playback speed lives in the shared preference "DUB_VIDEO_SPEED":
 * the speed dialog writes it, and onStartPrepared, onPrepared and onClickResume read it back so a
 * new or resumed video keeps the chosen rate. With coverScreenFull set, full screen becomes a
 * second player inside a dialog that copies this one's URL, state and position, and returns its
 * position here when closed.
 */
package com.client.ytkorean.library_base.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.client.ytkorean.library_base.R;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.client.ytkorean.library_base.utils.OrientationUtils;
import com.client.ytkorean.library_base.utils.RecycleAnimationUtil;
import com.client.ytkorean.library_base.utils.ScreenUtils;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStackManager;
import unnamed.RouterHelper;
import unnamed.VideoHelper;

public class NormalGSYVideoPlayer extends StandardGSYVideoPlayer implements VideoAllCallBack, GSYStateUiListener {
    public String tag = "NormalGSYVideoPlayer";
    //播放进度超过该值时显示广告入口
    public int adTriggerProgress=0;
    /**
     * When left empty, tapping the ad entry only hides it and opens nothing.
     */
    public String adWebUrl="";

    public NormalGSYVideoPlayer(Context context) {
        super(context);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TextView playWaysText;
    public interface OnClickStartIconListener {
    }

    public String otherVideoPath="";
    //设置全屏时是否以弹窗覆盖播放
    public void setCoverScreenFull(boolean coverScreenFull) {
        this.coverScreenFull = coverScreenFull;
    }

    //全屏时是否以弹窗覆盖播放
    public boolean coverScreenFull=false;
    //定义播放路线
    public int routeCount;
    @Override
    public void init(Context context) {
        // Set before super.init so the base setup already sees the controls as visible.
        isShowControlView = true;
        super.init(context);
        //RTSP 使用 TCP 传输
        VideoOptionModel extOption = new VideoOptionModel(
                1, "rtsp_transport", "tcp"
        );
        List<VideoOptionModel> options = new ArrayList<>();
        options.add(extOption);
        VideoHelper.getInstance().setOptionList(options);
        // Runs later on the UI thread, after init returns; initLayout writes into getLayoutParams
        // and also installs the back and full-screen listeners.
        post(() -> {
            initLayout(context);
        });
        playWaysText=findViewById(R.id.mPlayWays);
        findViewById(R.id.iv_gsy_more).setOnClickListener((view)->{
           onMoreClick(view);
        });
        //广告
        findViewById(R.id.iv_video_ad).setOnClickListener((v)->{
            onAdClick(v);
        });
        findViewById(R.id.mFast).setOnClickListener((v)->{
            onFastForwardClick(v);
        });
        findViewById(R.id.mSlow).setOnClickListener((v)->{
            onRewindClick(v);
        });

        // This player is its own callback; showFullScreenDialog later swaps the dialog player's
        // callback for a DialogDismissCallback.
        setVideoAllCallBack(this);
        setGSYStateUiListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_view_gsymediaplayer_controller_normal;
    }
    public boolean isVertical = false;
    /**
     * Resizing is posted so it runs after the current pass, where the layout params are available;
     * updateLayoutSize reads isVertical when it runs.
     */
    public void setVerticalVideo(boolean isVertical, Context context) {
        this.isVertical= isVertical;
        post(()->{
            updateLayoutSize(context);
        });
    }
    /**
     * Only for inline, non-vertical players the view height is set from the screen: landscape
     * 2340x1080 gives 1080 * 1/2 = 540, and portrait 1080x2340 gives 1080 * 9/16 = 607.5, cast to
     * 607. The back and full-screen listeners are set in every case.
     */
    public final void initLayout(Context context) {
        if (!mIfCurrentIsFullscreen && !isVertical) {
            int width = ScreenUtils.getScreenWidth(getContext());
            int height = ScreenUtils.getScreenHeight(getContext());

            float videoRatio = 9f / 16f;
            float frameRatio = 1f / 2f;

            float surfaceHeight;
            if (width > height) {
                //判断是横向
                surfaceHeight = height * frameRatio;
            } else if ((surfaceHeight = width * videoRatio) > width) {
                surfaceHeight = width;
            }

            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = (int) surfaceHeight;
            lp.width = width;
            setLayoutParams(lp);
        }
        getBackButton().setOnClickListener((view)->{
            onBackClick(context,view);
        });
        getFullscreenButton().setOnClickListener((view)->{
            onFullscreenClick(context,view);
        });
    }
    //设置切换视频
    public void setSwitchCache(boolean mCache) {
       this.mCache=mCache;
    }

    public void setSwitchTitle(String mTitle) {
        this.mTitle=mTitle;
    }

    /**
     * Both fields are set because showFullScreenDialog starts the dialog player from mOriginUrl,
     * not mUrl.
     */
    public void setSwitchUrl(String mUrl) {
        this.mUrl=mUrl;
        this.mOriginUrl=mUrl;
    }
    /**
     * Returning false tells the base player not to ask for confirmation about the network before
     * playing.
     */
    @Override
    public boolean isShowNetConfirm() {
        return false;
    }
    //设置另一个路线的视频
    public void setOtherVideoPath(String path) {
        otherVideoPath=path;
        // The label view exists only after init has found it, so an earlier call just stores the
        // path.
        if(playWaysText!=null){
            playWaysText.setText((routeCount==0||TextUtils.isEmpty(path))?"主线":"线路1");
        }
    }

    /**
     * If VideoHelper reports that it left full screen, the current activity's orientation is
     * unlocked; otherwise the current activity is finished, but only when it is a BaseActivity.
     */
    public static void onBackClick(Context context, View v) {
        if (VideoHelper.backFromFullScreen(context)) {
            Activity detailsActivity = ActivityStackManager.getInstance().currentActivity();
            if (detailsActivity != null) {
                OrientationUtils.setOrientation(detailsActivity, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else {
            Activity activity = ActivityStackManager.getInstance().currentActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finish();
            }
        }
    }

    /**
     * A tap while in full screen leaves it like the back button does. Otherwise the current
     * activity is locked to landscape first, then either the dialog player or the base class's
     * window full screen is shown.
     */
    public final void onFullscreenClick(Context context, View v) {
        if (VideoHelper.backFromFullScreen(context)) {
            Activity detailsActivity = ActivityStackManager.getInstance().currentActivity();
            if (detailsActivity != null) {
                OrientationUtils.setOrientation(detailsActivity, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else {
            Activity detailsActivity = ActivityStackManager.getInstance().currentActivity();
            if (detailsActivity != null) {
                OrientationUtils.setOrientation(detailsActivity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if(coverScreenFull){
                showFullScreenDialog();
            }else{
                startWindowFullscreen(context, true, true, false);
            }

        }
    }



    /**
     * Kept in a field so showSpeedDialog can close a still-showing earlier speed dialog before
     * opening a new one.
     */
    public Dialog speedDialog;

    public final void showFullScreenDialog(){
        Dialog fullScreenDialog = new Dialog(getContext());
        View fullScreenView = View.inflate(getContext(), R.layout.dialog_full_screen, null);
        fullScreenDialog.setContentView(fullScreenView);
        Window window = fullScreenDialog.getWindow();
        // Without a window the method returns before show, so the dialog and its player never
        // appear.
        if (window == null) return;
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both dimensions are MATCH_PARENT and the background and padding are cleared, so the
        // dialog's player covers the whole window.
        windowAttributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(null);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(windowAttributes);
        fullScreenDialog.show();
        final NormalGSYVideoPlayer videoPlayer = fullScreenView.findViewById(R.id.mVideo);
        // Marks the inner player so that it too would use the dialog path if its own full-screen
        // handler were ever reached.
        videoPlayer.setCoverScreenFull(true);
        // The 100 ms delay lets the inner player's posted initLayout run first; otherwise that
        // call would overwrite the dismiss listener with the normal full-screen handler.
        videoPlayer.postDelayed(() -> {

            videoPlayer.getFullscreenButton().setImageResource(R.drawable.min_190805);
            videoPlayer.setVideoAllCallBack(new DialogDismissCallback(this, fullScreenDialog));
            videoPlayer.getFullscreenButton().setOnClickListener(v -> fullScreenDialog.dismiss());
        }, 100);
        // The inner player copies this one's URL, state and parameters, then seeks to the current
        // position before starting, so playback continues where the inline player was.
        videoPlayer.setUp(this.mOriginUrl, true, "");
        videoPlayer.cloneState(this);
        videoPlayer.cloneParams(this, videoPlayer);
        videoPlayer.checkoutState();
        videoPlayer.setSeekOnStart(this.getCurrentPositionWhenPlaying());
        videoPlayer.startPlayLogic();
        // On any dismissal, whether by the button or by DialogDismissCallback at the end, the
        // position goes back the other way: this player seeks to the dialog player's position and
        // restarts, and the dialog player is released.
        fullScreenDialog.setOnDismissListener(dialog -> {
            this.setSeekOnStart(videoPlayer.getCurrentPositionWhenPlaying());
            this.startPlayLogic();
            videoPlayer.release();
            Activity detailsActivity = ActivityStackManager.getInstance().currentActivity();
            if (detailsActivity != null) {
                OrientationUtils.setOrientation(detailsActivity, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });
    }

    /**
     * Posted so the size is applied after pending layout work, through setSurfaceHeight.
     */
    public void setLayoutParamsHeight(int height) {
        this.post(() -> {
            setSurfaceHeight(height);
        });
    }

    public final void setSurfaceHeight(int height) {
        if (!mIfCurrentIsFullscreen) {
            // The cast needs cl_surface's parent to be a RelativeLayout; the width is always the
            // full screen width.
            ViewGroup.LayoutParams lp = ((RelativeLayout.LayoutParams) findViewById(R.id.cl_surface).getLayoutParams());
            lp.height = height;
            lp.width = ScreenUtils.getScreenWidth(getContext());
            findViewById(R.id.cl_surface).setLayoutParams(lp);
        }
    }

    /**
     * Example for a 1080x2340 portrait screen: a normal video gets 1080 * 9/16 = 607, under the
     * cap of 2340 / 3 = 780, so it stays 607. A vertical video asks for 2340 * 2 / 3 = 1560 and is
     * cut to 780. The view and cl_surface get the same height.
     */
    public final void updateLayoutSize(Context context) {
        if (!mIfCurrentIsFullscreen) {
            int height;
            if (isVertical){
                height = ScreenUtils.getScreenHeight(context) * 2 / 3;
            }else{
                height = (int) (ScreenUtils.getScreenWidth(context) * (9f / 16f));
            }
            if (height > ScreenUtils.getScreenHeight(getContext()) / 3) {
                LogUtil.d(tag, "大于高度");
                height = ScreenUtils.getScreenHeight(getContext()) / 3;
            }
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = height;
            lp.width = ScreenUtils.getScreenWidth(context);
            setLayoutParams(lp);
            if (findViewById(R.id.surface_container) != null) {
                ViewGroup.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) findViewById(R.id.cl_surface).getLayoutParams());
                layoutParams.height = height;
                layoutParams.width = ScreenUtils.getScreenWidth(context);
                findViewById(R.id.cl_surface).setLayoutParams(layoutParams);
            }

        }
    }

    //开始更多弹窗
    public final void onMoreClick(View v) {
        showMoreDialog();
    }

    public final void showMoreDialog() {
        Dialog fullScreenDialog = new Dialog(getContext());
        View fullScreenView = View.inflate(getContext(), R.layout.dialog_dub_failarmy_work_more1, null);
        fullScreenDialog.setContentView(fullScreenView);
        Window window = fullScreenDialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(null);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(windowAttributes);
        fullScreenDialog.show();
        fullScreenView.findViewById(R.id.tv_cancel).setOnClickListener((view)->{
            dismissOnCancelClick(fullScreenDialog, view);
        });
        // The saved speed defaults to 1.0 and is shown as "X1.0"; the same value is passed on to
        // the speed dialog.
        float speed = ((float) SharedPreferenceUtil.get(BaseApplication.getAppContext(), "DUB_VIDEO_SPEED", 1f));
        ((TextView) fullScreenView.findViewById(R.id.tv_speed)).setText("X" + speed);
        fullScreenView.findViewById(R.id.ll_speed).setOnClickListener((view)->{
            this.setSpeedAndDismiss(speed, fullScreenDialog, view);
        });
    }

    public static void dismissOnCancelClick(Dialog fullScreenDialog, View view) {
        fullScreenDialog.dismiss();
    }

    /**
     * The speed dialog opens before the more dialog closes, so the two briefly overlap.
     */
    public final void setSpeedAndDismiss(float speed, Dialog fullScreenDialog, View v) {
        showSpeedDialog(speed);
        fullScreenDialog.dismiss();
    }

    public final void showSpeedDialog(float speed) {
        if (speedDialog != null && speedDialog.isShowing()) {
            speedDialog.dismiss();
        }
        speedDialog = new Dialog(getContext());
        View speedDialogView = View.inflate(getContext(), R.layout.dialog_dub_failarmy_work_speed, null);
        speedDialog.setContentView(speedDialogView);
        Window window = speedDialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(null);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(windowAttributes);
        speedDialog.show();
        speedDialogView.findViewById(R.id.tv_cancel).setOnClickListener((view)->{
            dismissSpeedDialog(view);
        });
        SeekBar seekBar = speedDialogView.findViewById(R.id.sb_speed);
        TextView currentSpeed = speedDialogView.findViewById(R.id.tv_current);
        float dubSpeed = ((float) SharedPreferenceUtil.get(BaseApplication.getAppContext(), "DUB_VIDEO_SPEED", 1f));
        currentSpeed.setText("X" + speed);
        // The seek bar position is the speed minus 0.5, times 100: 1.0 gives 50 and 1.25 gives 75.
        seekBar.setProgress((int) ((dubSpeed - 0.5f)*100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The inverse mapping: progress 0 gives 0.5, 50 gives 1.0 and 75 gives 1.25.
                float speedRate = 0.5f;
                if (seekBar.getProgress() != 0) {
                    speedRate = 0.5f + seekBar.getProgress() / 100f;
                }
                // Going through Float.toString and rounding down to two decimals removes float
                // noise, so labels such as "X0.57" and the stored value stay exact to two places.
                BigDecimal decimal = new BigDecimal(Float.toString(speedRate));
                speedRate = decimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

                // Each change is saved at once, shown, and applied through VideoHelper, so
                // dragging changes the speed live.
                SharedPreferenceUtil.put(BaseApplication.getAppContext(), "DUB_VIDEO_SPEED", speedRate);
                currentSpeed.setText("X" + speedRate);
                VideoHelper.getInstance().setSpeed(speedRate, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Relies on showSpeedDialog having set speedDialog; before that the field is null.
     */
    public final void dismissSpeedDialog(View v) {
        speedDialog.dismiss();
    }
    //快进 往后跳15s
    public final void onFastForwardClick(View v) {
        // A zero duration is treated as unknown, so the target is not capped. Example: at 50 s in
        // a 60 s video, the cap gives 60000 ms instead of 65000.
        if (getDuration() != 0) {
            this.seekTo(Math.min(getCurrentPositionWhenPlaying() + 15000, getDuration()));
        } else {
            this.seekTo(getCurrentPositionWhenPlaying() + 15000);
        }
    }

    //快退 往前跳15s
    public final void onRewindClick(View v) {
        // Floors at 0: rewinding at 10 s goes to 0, not to -5 s.
        this.seekTo(Math.max(getCurrentPositionWhenPlaying() - 15000, 0));
    }

    public void setOnClickStartIconListener(OnClickStartIconListener listener) {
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
        // Resuming applies the saved speed both to this player and through VideoHelper, so the
        // rate chosen before pausing holds.
        float speed = ((float) SharedPreferenceUtil.get(BaseApplication.getAppContext(), "DUB_VIDEO_SPEED", 1f));
        setSpeedPlaying(speed,true);
        VideoHelper.getInstance().setSpeed(speed, true);
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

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
        // Before preparing, only VideoHelper's speed is set; onPrepared then also sets it on this
        // player.
        float speed = ((float) SharedPreferenceUtil.get(BaseApplication.getAppContext(), "DUB_VIDEO_SPEED", 1f));
        VideoHelper.getInstance().setSpeed(speed, true);
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {
        float speed = ((float) SharedPreferenceUtil.get(BaseApplication.getAppContext(), "DUB_VIDEO_SPEED", 1f));
        setSpeedPlaying(speed, true);
        VideoHelper.getInstance().setSpeed(speed, true);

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

    @Override
    public void onStateChanged(int i) {
        new StringBuilder().append("onStateChanged: ").append(i);

    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // Requests to hide the thumbnail are ignored here and only showing passes through. Hiding
        // is done directly by the surface callbacks below once frames can be drawn.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // The entry appears once progress passes the trigger and the icon is GONE. After 10 s it
        // becomes INVISIBLE, not GONE, so the check fails from then on and the entry does not
        // reappear unless something sets it back to GONE.
        if (adTriggerProgress != 0 && progress > adTriggerProgress && findViewById(R.id.iv_video_ad).getVisibility() == GONE) {
            findViewById(R.id.iv_video_ad).setVisibility(VISIBLE);
            findViewById(R.id.iv_video_ad).startAnimation(RecycleAnimationUtil.getAnimationSetFromRight());
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NormalGSYVideoPlayer.this.findViewById(R.id.iv_video_ad).getVisibility() == VISIBLE) {
                        NormalGSYVideoPlayer.this.findViewById(R.id.iv_video_ad).setVisibility(INVISIBLE);
                    }
                }
            }, 10000);
        }
    }
    public final void onAdClick(View v) {
        // Hidden first in every case; the analytics event and the web page follow only for a
        // non-empty adWebUrl.
        findViewById(R.id.iv_video_ad).setVisibility(INVISIBLE);
        if(!TextUtils.isEmpty(adWebUrl)){
            MobclickAgent.onEvent(mContext, "Classroom_Home_Public_videopay", adWebUrl);
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", adWebUrl);
            bundle.putString("webTitle", "");
            bundle.putBoolean("showTitle", false);
            bundle.putBoolean("showShareBtn", false);
            // The page opens through the router path "/web/Web" with title and share button turned
            // off.
            RouterHelper.getInstance().build("/web/Web").with(bundle).navigation();
        }
    }
    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // For render types other than 0, the thumbnail is hidden as soon as the surface exists.
        if (GSYVideoType.getRenderType() != 0) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Each surface update hides a still-visible thumbnail, whatever the render type.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }
}

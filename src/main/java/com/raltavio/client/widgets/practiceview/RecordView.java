/*
 * Recording panel for one word. Tapping the record button asks for audio and storage permissions
 * on the current activity and passes startOrStop as the action, which toggles between
 * startRecording and stopRecording. Starting sets recording, swaps the controls for the hint and
 * wave view, and records AAC into a new timestamped file with a MediaRecorder. Stopping notifies
 * the callback, stops and releases the recorder, and shows the controls with the playback buttons.
 * A recorder is created for each recording and dropped after each stop or failed start. A callback
 * must be set before recording, and word data before the play-word button is used.
 */
package com.raltavio.client.widgets.practiceview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.raltavio.client.R;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.utils.AnimUtils;
import com.raltavio.client.widgets.WaveLineView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ActivityStackManager;
import unnamed.AppState;
import unnamed.ImageLoader3;

/**
 * 录音控件视图
 */
public class RecordView extends FrameLayout {
    public ImageView recordButton;
    public TextView recordText;
    public ImageView playWordButton;
    public ImageView playRecordButton;
    public TextView resultText;
    public TextView hintText;
    public ConstraintLayout controlLayout;
    public WaveLineView waveView;
    public TextView timeText;
    public LinearLayout hintLayout;
    public RoundedImageView coverImage;
    public RelativeLayout container;

    public MediaRecorder recorder; // 语音录制对象
    /**
     * Null until the first successful start; updateVisibility shows the playback controls only
     * once it is set.
     */
    public String recordPath; // 录音文件路径

    public DetailWordBean.DataBean wordData; // 当前的单词数据

    /**
     * Decides whether the record button starts or stops; cleared on stop and on a failed start.
     */
    public boolean recording; // 是否正在录音

    public String logTag = "RecordView";

    public RecordCallback callback;

    public RecordView(Context context) {
        super(context);
        initView();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        View view = View.inflate(getContext(), R.layout.view_record_control_lexicon, this);
        recordButton = view.findViewById(R.id.record_button);
        container = view.findViewById(R.id.container);
        recordText = view.findViewById(R.id.record_text);
        playWordButton = view.findViewById(R.id.play_word_button);
        playRecordButton = view.findViewById(R.id.play_record_button);
        resultText = view.findViewById(R.id.word_and_paraphrase);
        hintText = view.findViewById(R.id.result_hint);
        controlLayout = view.findViewById(R.id.control_layout);
        waveView = view.findViewById(R.id.waveView);
        timeText = view.findViewById(R.id.tv_time);
        hintLayout = view.findViewById(R.id.hint_layout);
        coverImage = view.findViewById(R.id.cover_image);
        // The icon and the wave colour each pick one of two looks from MajiaUtils.isMajiabao().
        recordButton.setImageResource(MajiaUtils.isMajiabao()?R.mipmap.ma_recoder:R.mipmap.recoder);
        waveView.setLineColor(Color.parseColor(MajiaUtils.isMajiabao()?"#966CFE":"#FF637C"));
        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 33 the audio read permission is READ_MEDIA_AUDIO; older versions
                // request READ_EXTERNAL_STORAGE instead.
                String readMusic=Build.VERSION.SDK_INT>=33?"android.permission.READ_MEDIA_AUDIO":"android.permission.READ_EXTERNAL_STORAGE";
                // The top activity from ActivityStackManager is cast to BaseActivity; startOrStop
                // is the first action and the second action is empty.
                PermissionHelper.runOnPermissionGranted((BaseActivity) ActivityStackManager.getInstance().currentActivity(), () -> startOrStop()
                        , () -> {
                        }, "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        readMusic);
            }

            private void startOrStop() {

                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
        // The cover is the current lexicon's icon
        ImageLoader3.with(getContext()).loadImage(coverImage, AppState.LexiconState.currentLexicon == null ? null : AppState.LexiconState.currentLexicon.getIcon(), R.mipmap.cover_defaut, R.mipmap.cover_defaut);
        playRecordButton.setOnClickListener(this::onPlayRecordClick);
        playWordButton.setOnClickListener(this::onPlayWordClick);
        waveView.setOnClickListener(this::onWaveClick); // 点击波动条时停止录音
    }

    /**
     * 播放录音的点击事件，播放动画
     *
     * @param v
     */
    private void onPlayRecordClick(View v) {
        AnimUtils.getInstance().startPlayAnim(playRecordButton, R.mipmap.play_record_anim, recordPath,
                R.mipmap.my_recoder);
    }

    /**
     * 播放单词的音频的点击事件，播放动画
     *
     * @param v
     */
    private void onPlayWordClick(View v) {
        // wordData is dereferenced here, so setWordData must have been called first.
        AnimUtils.getInstance().startPlayAnim(playWordButton, R.mipmap.play_record_anim, wordData.getAudio(),
                R.mipmap.my_recoder);
    }

    private void onWaveClick(View v) {
        // stopRecording returns early when no recorder exists, so a tap outside a recording does
        // nothing.
        stopRecording();
    }

    /**
     * 更新可见性
     */
    public final void updateVisibility() {
        // The hint and wave appear 150 ms after the controls are hidden. When not recording and
        // recordPath is still null, as before the first recording, nothing is changed.
        if (recording) {
            controlLayout.setVisibility(View.INVISIBLE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintLayout.setVisibility(View.VISIBLE);
                    waveView.setVisibility(View.VISIBLE);
                }
            }, 150);

        } else if (recordPath != null) {
            // 控制区域可见
            controlLayout.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.INVISIBLE);
            waveView.setVisibility(View.GONE);

            playRecordButton.setVisibility(View.VISIBLE); // 播放录音按钮可见
            playWordButton.setVisibility(View.VISIBLE); // 播放当前单词的按钮可见
            coverImage.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE); // 显示提示文本
            resultText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Drops the view references, empties the container, stops and releases any live recorder, and
     * clears the shared AnimUtils state. No method that touches the views may run afterwards.
     */
    public void release() {
        recordButton = null;
        recordText = null;
        playWordButton = null;
        playRecordButton = null;
        resultText = null;
        hintText = null;
        controlLayout = null;
        waveView = null;
        timeText = null;
        hintLayout = null;
        coverImage = null;
        if (container != null) {
            if (container.getChildCount() > 0) {
                container.removeAllViewsInLayout();
            }
        }
        container = null;
        if (recorder != null) {
            // stop can throw when the recorder never started or was already stopped; the exception
            // is only logged, so release still runs.
            try {
                recorder.stop();
                recorder.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        if (callback != null) {
            callback = null;
        }
        wordData = null;
        AnimUtils.getInstance().clear();
    }


    /**
     * 创建文件路径
     *
     * @return 文件路径
     */
    public String createOutputPath() {
        // File names have one-second resolution, so starts within the same second share one path.
        Date currentDate = new Date();
        String timeString = new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(currentDate);
        // Nothing is inserted between the audio directory and the file name.
        return AppPaths.getAudioDir() + "rcd_" + timeString + ".aac";
    }

    /**
     * 开始录音
     */
    public final void startRecorder() {
        // A recorder is set up only when none exists. stopRecording and the failure path both null
        // it, so each recording normally gets a fresh one.
        if (recorder == null) {
            recorder = new MediaRecorder();
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 使用aac编码
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        // Kept so a failed start can restore the last good file for playback.
        String previousPath = recordPath;
        try {
            // This runs inside the try, so a null callback or a throwing listener makes the whole
            // start fail and roll back.
            callback.onRecordStart(); // 录制开始的回调函数
            recordPath = createOutputPath();
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            waveView.startAnim();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the recorder is discarded, recording is cleared and the listener is
            // told to stop, so the view is not left in the recording state.
            recorder.release();
            recorder = null;
            recording = false;
            recordPath = previousPath;
            if (callback != null) {
                callback.onRecordStop();
            }
            // Posted with the same 150 ms delay as updateVisibility's own post from
            // startRecording, so it runs after it and overrides the hint and wave it showed.
            postDelayed(() -> {
                controlLayout.setVisibility(VISIBLE);
                hintLayout.setVisibility(INVISIBLE);
                waveView.setVisibility(GONE);
            }, 150);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Recording is not stopped here; release must be called explicitly.
        super.onDetachedFromWindow();
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        // The flag is set before updateVisibility so the recording branch is taken; if
        // startRecorder fails, it resets the flag and the controls itself.
        recording = true; // 正在录音
        updateVisibility(); // 更新录音视图的可见性

        startRecorder();

    }

    /**
     * 结束录音
     */
    public final void stopRecording() {
        // 录音对象为空，不需要结束
        if (recorder == null) {
            // This return also skips the controlLayout update below.
            return;
        }
        if (recording) { // 正在录音
            // callback is used without a null check here.
            callback.onRecordStop(); // 停止录制的回调函数
            recordText.setText("再次录音");
            // Cleared before updateVisibility so the playback branch is taken, which shows the
            // controls and play buttons once recordPath is set.
            recording = false;
            waveView.stopAnim();
            updateVisibility();

            try {
                // stop can throw when no valid audio was captured, for example on an immediate
                // stop. The recorder is then replaced with a fresh instance, so the release below
                // has an object to release.
                recorder.stop();
            } catch (Exception e) {
                recorder.release();
                recorder = null;
                recorder = new MediaRecorder();
            }

            recorder.release();
            recorder = null;
        }

        // Also reached when a recorder exists but recording is false; that case only shows the
        // controls.
        controlLayout.setVisibility(VISIBLE);

    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置当前的音量值
     */
    public void setVoiceLineVolume(int volume) {
        // The level comes from the caller; nothing here reads it from the recorder.
        waveView.setVolume(volume);
    }

    public void setWordData(DetailWordBean.DataBean wordData) {
        this.wordData = wordData;
    }

    /**
     * Listener for the start and end of recording; onRecordStop also fires when a start fails.
     */
    public static interface RecordCallback {
        /**
         * 录制开始的回调函数
         */
        void onRecordStart();

        /**
         * 结束录制
         */
        void onRecordStop();
    }

}

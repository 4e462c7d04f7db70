/*
 * Runs a word radio screen: it shows one word at a time with its reading, translation and an
 * example, plays a MusicInfo playlist through PlayerManager, and spins a disc and needle while
 * playing. initData picks the source from the intent's "type": -2 loads an audio book's words,
 * other values except -1 load a lexicon's list, and -1 reloads the saved playlist and position.
 * Presenter results either keep playback when the list matches or save it and restart from the
 * first word. Progress returns through PlayStateReceiver and ChangePlayWordEvent, and a sleep
 * timer runs as handler messages 1059 and 1060.
 */
package com.raltavio.client.ui.wordradio.radioindex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.base.activity.MvpBaseActivity;
import com.client.ytkorean.library_base.widgets.ExpandBottomSheetDialog;
import com.raltavio.client.R;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.manager.CustomLinerlayoutManager;
import com.raltavio.client.module.MusicInfo;
import com.raltavio.client.module.radio.ChangePlayWordEvent;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.module.word.WordListBean;
import com.raltavio.client.module.yanshi.YanShiDetailBean;
import com.raltavio.client.utils.CenterLayoutManager;
import com.raltavio.client.utils.CountDownTimerUtils;
import com.raltavio.client.utils.DensityUtils;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.widgets.FlingRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppState;
import unnamed.BaseRecyclerAdapter;
import unnamed.EventBusHelper;
import unnamed.ImageLoader4;
import unnamed.PauseMusicEvent;
import unnamed.PlaybackStateEvent;
import unnamed.PlayerListener;
import unnamed.PlayerManager;
import unnamed.PlayerReadyEvent;
import unnamed.PlaylistAdapter;
import unnamed.PlaylistRepository;
import unnamed.RadioActions;
import unnamed.RadioIndexPresenter;
import unnamed.RadioIndexView;

/**
 * Acts both as the presenter's view, receiving word lists, word details and errors, and as the
 * player's listener, receiving onPlayerReady once PlayerManager has been set up in initData.
 */
public class RadioIndexActivity extends BaseActivity<RadioIndexPresenter> implements RadioIndexView, PlayerListener {
    /**
     * Static, so it is shared by every instance: finish sets 2, onStop sets 1 when the app goes to
     * the background without finishing, and onNewIntent resets it to 0.
     */
    public static int exitReason;
    public ImageView backButton;
    public TextView subtitleText;
    public ImageView discImage;
    public ImageView needleImage;
    public LinearLayout controlLayout;
    public SeekBar progressSeekBar;
    public ImageView timerButton;
    public ImageView nextButton;
    public ImageView playButton;
    public ImageView previousButton;
    public ImageView playlistButton;
    public ImageView coverImage;
    public RelativeLayout expandedPanel;
    public TextView wordText;
    public TextView phoneticText;
    public TextView sentenceLabel;
    public TextView translationText;
    public TextView originalLabel;
    public TextView originalText;
    public ImageView shareButton;
    public TextView exampleTranslationText;
    public RelativeLayout collapsedPanel;
    public TextView titleText;
    public TextView indexText;
    public TextView totalText;
    /**
     * Registered in initData and unregistered either in finish or, when the activity is destroyed
     * without finishing, in onDestroy.
     */
    public PlayStateReceiver playStateReceiver;
    /**
     * Rebuilt by resetNeedle (lift) and initRotateAnimations (lower), so it always holds whichever
     * needle motion was set up last.
     */
    public RotateAnimation needleAnimation;
    public RotateAnimation discAnimation;
    public RotateAnimation coverAnimation;
    /**
     * The screen's own idea of playback; setPlaying changes it together with the play icon and
     * animations, while the sleep timer and resetData assign it directly.
     */
    public boolean isPlaying = false;
    /**
     * Seconds left on the sleep timer; 0 means no timer is running, and the 1060 tick chain stops
     * on reaching it.
     */
    public int sleepCountdownSeconds = 0;
    /**
     * Words shown on screen, indexed by currentPosition, so it must stay the same length and order
     * as the player's playlist for the get calls in changePlayWord and the result handlers.
     */
    public List<WordListBean.DataBean> wordList;
    /**
     * -1 means the saved playlist, -2 an audio book, and any other value is passed to the
     * presenter as the lexicon list type.
     */
    public int playType = -1;
    public PlaylistAdapter playlistAdapter;
    /**
     * Set only once the playlist dialog has been shown; the receiver checks it for null before
     * updating the "n/total" label and the adapter highlight.
     */
    public TextView playlistIndexText;
    /**
     * Zero based; every label and seek bar value shows it plus one.
     */
    public int currentPosition = 0; //当前播放的单词位置
    public PlayerManager playerManager;
    /**
     * Stays -1 when the intent has no "bookId"; any value below 1 lets recordStudy run in initData
     * and in the receiver.
     */
    public int bookId;

    public RadioIndexActivity() {
        wordList = new ArrayList<>();
        currentPosition = 0;
    }

    /**
     * Mirrors the back key handling in onKeyDown: asks first while playing, otherwise leaves at
     * once.
     */
    private void onBackClicked(View view) {
        if (isPlaying) {
            confirmExit();
        } else finish();
    }

    /** Asks before leaving while a word is playing; leaving stops the player. */
    public void confirmExit() {
        // The confirm action goes through finish, which releases the player and unregisters the
        // receiver before the screen closes.
        showConfirmDialog("正在播放，确定要退出吗？", v -> finish());
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this::onBackClicked);
        subtitleText.setVisibility(View.GONE);
        // The title is replaced by a fixed text later in the saved-playlist branch.
        titleText.setText(getIntent().getStringExtra("title"));
        playType = getIntent().getIntExtra("type", -1);
        bookId = getIntent().getIntExtra("bookId", -1);
        // Starts in the stopped look: the needle turns from 0 to -26 degrees and stays there, and
        // any disc or cover spin is cleared.
        resetNeedle();//重置指针动画
        playStateReceiver = new PlayStateReceiver();
        IntentFilter intent = new IntentFilter(RadioActions.PLAY_STATE_ACTION);
        // Android 13（TIRAMISU）及以上注册时带不导出标志
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            registerReceiver(playStateReceiver, intent, Context.RECEIVER_NOT_EXPORTED);

        } else {
            registerReceiver(playStateReceiver, intent);
        }
        // The listener is attached right after init so that onPlayerReady can load the saved play
        // settings and, when available, the saved playlist.
        playerManager = new PlayerManager(getActivity());
        playerManager.init();
        playerManager.setListener(this);
        // Shows the radio lexicon's cover, or the default one. The audio book branch then loads
        // the intent's "cover" over it.
        //如果当前选中的封面信息有值，那么就加载封面图
        if (AppState.RadioState.radioLexicon != null)
            ImageLoader4.with(getActivity()).loadImage(coverImage, AppState.RadioState.radioLexicon.getIcon(), R.drawable.default_cover, R.drawable.default_cover);
        // The cover is loaded here after the lexicon cover above, so the audio book's own cover
        // takes its place.
        if (playType == -2) { //有声书播放列表
            showLoading();
            ImageLoader4.with(getActivity()).loadImage(coverImage, getIntent().getStringExtra("cover"), R.drawable.default_cover, R.drawable.default_cover);
            presenter.getBookWordList(bookId);//获取有声书续播单词信息
        } else if (playType != -1) { //词库列表
            showLoading();
            // Only page 1 with 20 words is requested. This branch dereferences
            // AppState.RadioState.radioLexicon, so a lexicon must have been chosen before the
            // screen is opened with such a type.
            presenter.getAudioWordList(playType, AppState.RadioState.radioLexicon.getId(), 1, 20); //获取音频单词列表
        } else {
            //否则为当前播放列表
            titleText.setText("播放列表");
            // Restores the index the receiver saved under "lastPlayPostion" on the last word
            // change.
            currentPosition = (int) SharedPreferenceUtil.get(getActivity(), "lastPlayPostion", 0);
            wordList = PlaylistRepository.getInstance(getActivity()).getWordList();
            // Falls back to the first word when the saved index no longer fits, e.g. index 12
            // saved but the list now has 10 words gives 0.
            if (wordList.size() <= currentPosition || currentPosition < 0)
                currentPosition = 0;
            // The seek bar is one based: with 10 words and index 3 the max is 10 and the progress
            // is 4, matching the "4" in indexText.
            progressSeekBar.setMax(wordList.size());
            progressSeekBar.setProgress(currentPosition + 1);
            // With an empty list only the toast appears and the word fields keep their layout
            // defaults; totalText still shows 0.
            if (wordList.isEmpty()) {
                showToast("该列表暂无单词");
            } else {
                wordText.setText(wordList.get(currentPosition).getWord());
                phoneticText.setText(wordList.get(currentPosition).getPseudonym());
                translationText.setText(wordList.get(currentPosition).getTranslation());
                // Study is recorded only outside an audio book context, the same rule the receiver
                // applies on each word change.
                if (bookId < 1) presenter.recordStudy(wordList.get(currentPosition).getWord());
                indexText.setText(currentPosition + 1 + "");
            }
            totalText.setText(wordList.size() + "");
        }

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the index label in step with the bar while the user drags, before any word
                // is actually played.
                indexText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the one based progress back to a player index, e.g. progress 5 plays
                // index 4, and plays only when that index lies within the player's list.
                if (progressSeekBar != null) {
                    if (playerManager.getPlaylist().size() > progressSeekBar.getProgress() - 1)
                        playerManager.playAt(progressSeekBar.getProgress() - 1);
                }
            }
        });


    }

    @Override
    public void bindViews() {
        // Must run before initData and initListener, which use these fields without null checks.
        backButton = findViewById(R.id.backButton);
        subtitleText = findViewById(R.id.subtitleText);
        discImage = findViewById(R.id.discImage);
        needleImage = findViewById(R.id.needleImage);
        controlLayout = findViewById(R.id.controlLayout);
        progressSeekBar = findViewById(R.id.progressSeekBar);
        timerButton = findViewById(R.id.timerButton);
        nextButton = findViewById(R.id.nextButton);
        playButton = findViewById(R.id.playButton);
        previousButton = findViewById(R.id.previousButton);
        playlistButton = findViewById(R.id.playlistButton);
        coverImage = findViewById(R.id.coverImage);
        expandedPanel = findViewById(R.id.expandedPanel);
        wordText = findViewById(R.id.wordText);
        phoneticText = findViewById(R.id.phoneticText);
        sentenceLabel = findViewById(R.id.sentenceLabel);
        translationText = findViewById(R.id.translationText);
        originalLabel = findViewById(R.id.originalLabel);
        originalText = findViewById(R.id.originalText);
        shareButton = findViewById(R.id.shareButton);
        exampleTranslationText = findViewById(R.id.exampleTranslationText);
        collapsedPanel = findViewById(R.id.collapsedPanel);
        titleText = findViewById(R.id.titleText);
        indexText = findViewById(R.id.indexText);
        totalText = findViewById(R.id.totalText);

    }

    @Override
    public void initListener() {
        // Every control here shares onViewClicked, which switches on the view id; the back button
        // is wired separately in initData.
        findViewById(R.id.subtitleText).setOnClickListener(this::onViewClicked);
        findViewById(R.id.expandedPanel).setOnClickListener(this::onViewClicked);
        findViewById(R.id.collapsedPanel).setOnClickListener(this::onViewClicked);
        findViewById(R.id.timerButton).setOnClickListener(this::onViewClicked);
        findViewById(R.id.nextButton).setOnClickListener(this::onViewClicked);
        findViewById(R.id.playButton).setOnClickListener(this::onViewClicked);
        findViewById(R.id.previousButton).setOnClickListener(this::onViewClicked);
        findViewById(R.id.playlistButton).setOnClickListener(this::onViewClicked);
    }


    @Override
    public void onPlayerReady(PlayerReadyEvent event) {
        // Same mapping as onAutoPlayChanged: auto play uses mode 1, otherwise mode 4. The choice
        // is restored from preferences like loop and interval.
        AppPaths.AudioAutoPlayConfig.autoPlay = (boolean) SharedPreferenceUtil.get(getActivity(), "radio_auto_play", false);
        if (AppPaths.AudioAutoPlayConfig.autoPlay) {
            playerManager.setPlayMode(1);
        } else playerManager.setPlayMode(4);
        // Loop count and interval gap are read back from the same keys the timer dialog writes, so
        // a change there survives to the next opening.
        AppPaths.AudioAutoPlayConfig.loopTime = (int) SharedPreferenceUtil.get(getActivity(), "radio_loop_time", 0);
        AppPaths.AudioAutoPlayConfig.intervalTime = (int) SharedPreferenceUtil.get(getActivity(), "radio_interval_time", 0);
        playerManager.setLoopTime(AppPaths.AudioAutoPlayConfig.loopTime);
        playerManager.setIntervalTime(AppPaths.AudioAutoPlayConfig.intervalTime);

        //判断播放列表存不存在，存在设置musiclist
        if (PlaylistRepository.getInstance(getActivity()).hasPlaylist() && wordList.size() > 0) {
            List<MusicInfo> musicInfoList = PlaylistRepository.getInstance(getActivity()).getMusicList();
            playerManager.setPlaylist(musicInfoList);
            // Starts from currentPosition, which for the saved playlist is the restored and
            // clamped index.
            playerManager.playAt(currentPosition);
            setPlaying(true);

        }
    }

    @Override
    public void showYanShiDetail(YanShiDetailBean data) {
        // Same flow as showWordList, but for audio book data: words are compared through getKorean
        // and the display list comes from getWordList.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            //判断数量与第一个，单词是否相同，如果相同说明再播放的是当前这个单词，维持当前的播放状态打印单词信息
            if (data.getData().size() == playerManager.getPlaylist().size() &&
                    data.getData().get(0).getKorean().equals(playerManager.getPlaylist().get(0).word)) {
                playerManager.playAt(currentPosition);
                setPlaying(true);
                wordList = data.getWordList();
                indexText.setText(currentPosition + 1 + "");
                totalText.setText(data.getData().size() + "");
                progressSeekBar.setMax(data.getData().size());
                progressSeekBar.setProgress(currentPosition + 1);
                showWordInfo(wordList.get(currentPosition));
                hideLoading();
                return;
            }
            // A different list restarts from the first word; savePlaylist stores it, hands it to
            // the player and starts playback at index 0.
            currentPosition = 0;
            wordList = data.getWordList();
            indexText.setText(currentPosition + 1 + "");
            totalText.setText(data.getData().size() + "");
            progressSeekBar.setMax(data.getData().size());
            progressSeekBar.setProgress(currentPosition + 1);
            savePlaylist(data.getWordList());
            showWordInfo(wordList.get(currentPosition));

        } else { //没有单词

            // An empty player list makes the play, next, previous and playlist guards in
            // onViewClicked return early; the bar uses max 1 and progress 0 so it shows empty
            // instead of a zero range.
            playerManager.setPlaylist(new ArrayList<>());
            wordList = new ArrayList<>();
            indexText.setText(0 + "");
            totalText.setText(0 + "");
            progressSeekBar.setMax(1);
            progressSeekBar.setProgress(0);
            wordText.setText("");
            phoneticText.setText("");
            translationText.setText("");
            sentenceLabel.setVisibility(View.INVISIBLE);
            originalLabel.setVisibility(View.INVISIBLE);
            originalText.setText("");
            exampleTranslationText.setText("");
            showToast("该列表暂无单词");
        }
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePlayWord(ChangePlayWordEvent event) {
        // The event's index is used directly with wordList, so it must come from the same list the
        // player is playing.
        currentPosition = event.getPos();
        indexText.setText(currentPosition + 1 + "");
        progressSeekBar.setProgress(currentPosition + 1 );
        showWordInfo(wordList.get(currentPosition));

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1059: {//睡眠倒计时
                // Dropping any pending tick first keeps two countdown chains from running together
                // when a new duration is chosen; a value of 0 stops the countdown.
                handler.removeMessages(1060);
                sleepCountdownSeconds = (int) msg.obj;
                if (sleepCountdownSeconds == 0) return;
                handler.sendEmptyMessage(1060);
            }
            break;
            case 1060: {
                // The tick that finds 0 pauses the player, e.g. a 900 second choice decrements 900
                // times, one second apart, and then pauses.
                if (sleepCountdownSeconds == 0) {
                    isPlaying = false;
                    playerManager.pause();
                    return;
                }
                sleepCountdownSeconds--;
                handler.sendEmptyMessageDelayed(1060, 1000);
            }
        }
    }

    /*
        根据播放列表类型重置数据
     */
    public final void resetData() {
        // Called from onNewIntent after setIntent, so these reads see the new intent's extras.
        playType = getIntent().getIntExtra("type", -1);
        titleText.setText(getIntent().getStringExtra("title"));
        // Playback is paused before the new list is fetched, so the old list does not keep playing
        // while loading; the result arrives in showYanShiDetail.
        if (playType == -2) { //有声书播放列表，获取数据前暂停播放
            showLoading();
            isPlaying = false;
            playerManager.pause();
            bookId = getIntent().getIntExtra("bookId", -1);
            ImageLoader4.with(getActivity()).loadImage(coverImage, getIntent().getStringExtra("cover"), R.drawable.default_cover, R.drawable.default_cover);
            presenter.getBookWordList(bookId);//获取有声书续播单词信息
        } else if (playType != -1) { //词库列表，获取数据前暂停播放
            isPlaying = false;
            playerManager.pause();
            presenter.getAudioWordList(playType, AppState.RadioState.radioLexicon.getId(), 1, 20); //获取音频单词列表
        } else {
            //否则为播放列表
            titleText.setText("播放列表");
        }
    }

    @Override
    public void finish() {
        // Marks an explicit close, as opposed to the 1 that onStop sets for a background stop.
        exitReason = 2;
        // Release happens here, so onDestroy, which sees isFinishing() true, does not release a
        // second time.
        playerManager.release();
        EventBusHelper.getInstance().post(new PlaybackStateEvent(false)); //发送播放停止通知
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is guarded and closing goes on regardless.
        try {
            unregisterReceiver(playStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.finish();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.playlistButton) {
            // The dialog would show an empty queue, so a toast is shown instead.
            if (playerManager.getPlaylist().size() == 0) { //无词时禁止播放操作
                showToast("该列表暂无单词");
                return;
            }
            showPlaylistDialog(getActivity(), playerManager.getPlaylist(), currentPosition);

        } else if (id == R.id.timerButton) {
            // Passes the remaining seconds so the dialog can show and continue the running
            // countdown.
            showTimerDialog(getActivity(), sleepCountdownSeconds);
        } else if (id == R.id.collapsedPanel) {
            // The two panels toggle: tapping either one hides it and shows the other.
            expandedPanel.setVisibility(View.VISIBLE);
            collapsedPanel.setVisibility(View.GONE);
        } else if (id == R.id.expandedPanel) {
            collapsedPanel.setVisibility(View.VISIBLE);
            expandedPanel.setVisibility(View.GONE);
        } else if (id == R.id.nextButton) {
            if (playerManager.getPlaylist().size() == 0) { //无词时禁止播放操作
                return;
            }
            // The new index and word reach the screen later through the play state broadcast, not
            // here.
            playerManager.playNext();

        } else if (id == R.id.playButton) {
            if (playerManager.getPlaylist().size() == 0) { //无词时禁止播放操作
                return;
            }
            // Pausing leaves the icon and animations as they are; they switch to stopped only when
            // a broadcast with status 3 arrives.
            if (isPlaying) {
                playerManager.pause();

            } else {
                // Resumes from the player's own index, which may have moved through next, previous
                // or list taps.
                currentPosition = playerManager.getCurrentIndex();
                playerManager.playAt(currentPosition);
                setPlaying(true);
            }

        } else if (id == R.id.previousButton) {
            if (playerManager.getPlaylist().size() == 0) { //无词时禁止播放操作
                return;
            }
            playerManager.playPrevious();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseMusic(PauseMusicEvent event) {
        // Only the player is paused here; isPlaying and the icon are updated by later broadcasts.
        playerManager.pause();
    }


    public final void startDiscAnimations() {
        // Fresh animation objects are built on every start, so the needle lowers from -26 back to
        // 0 each time.
        initRotateAnimations();
        if (needleImage != null) {
            // The needle turn is posted to the view's message queue and runs after this call
            // returns; the disc and cover spins start at once and only when the needle view
            // exists.
            needleImage.post(this::rotateNeedle);

            //盘旋转和唱片旋转动画
            if (discImage != null) {
                discImage.setAnimation(discAnimation);
                discImage.startAnimation(discAnimation);
            }
            if (coverImage != null) {
                coverImage.setAnimation(coverAnimation);
                coverImage.startAnimation(coverAnimation);
            }
        }
    }

    public final void resetNeedle() {
        //指针动画
        needleAnimation = new RotateAnimation(0, -26,
                RotateAnimation.RELATIVE_TO_SELF, 0.88f,
                RotateAnimation.RELATIVE_TO_SELF, 0.09f);
        LinearInterpolator lin = new LinearInterpolator();
        needleAnimation.setInterpolator(lin);
        needleAnimation.setDuration(400);
        needleAnimation.setRepeatCount(0);
        needleAnimation.setFillAfter(true);
        if (needleImage != null) {
            needleImage.clearAnimation();
            needleImage.setAnimation(needleAnimation);
            needleImage.startAnimation(needleAnimation);
        }
        if (discImage != null) {
            // Clearing the disc and cover animations stops their endless spin in place.
            discImage.clearAnimation();
        }
        if (coverImage != null) {
            coverImage.clearAnimation();
        }
    }

    public final void initRotateAnimations() {
        //指针动画
        needleAnimation = new RotateAnimation(-26, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.88f,
                RotateAnimation.RELATIVE_TO_SELF, 0.09f);
        LinearInterpolator lin = new LinearInterpolator();
        needleAnimation.setInterpolator(lin);
        needleAnimation.setDuration(500);
        needleAnimation.setRepeatCount(0);
        needleAnimation.setFillAfter(true);
        //盘旋转动画
        discAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        discAnimation.setInterpolator(lin);
        discAnimation.setDuration(8000);
        discAnimation.setRepeatCount(-1);
        discAnimation.setFillAfter(true);
        //唱片旋转动画
        coverAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        coverAnimation.setInterpolator(lin);
        coverAnimation.setDuration(8000);
        coverAnimation.setRepeatCount(-1);
        coverAnimation.setFillAfter(true);
    }

    public final void rotateNeedle() {
        //指针动画
        needleImage.clearAnimation();
        needleImage.setAnimation(needleAnimation);
        needleImage.startAnimation(needleAnimation);
    }

    public void showPlaylistDialog(MvpBaseActivity hostActivity, List<MusicInfo> musicList, int currentPosition) {


        // A bottom sheet listing the player's queue with the current item highlighted and scrolled
        // to the middle.
        ExpandBottomSheetDialog mDialog = new ExpandBottomSheetDialog(hostActivity);
        View bottomView = View.inflate(hostActivity, R.layout.dialog_queue_bottom_sheet, null);
        mDialog.setContentView(bottomView);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        //调整dialog背景大小
        //gravity表示dialog出现在屏幕的哪个位置
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置dialog的高度为自适应高度

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        //通过设置内边距的方法，控制dialog背景的大小
        window.getDecorView().setPadding(DensityUtils.dip2px(hostActivity, 15), DensityUtils.dip2px(hostActivity, 110), DensityUtils.dip2px(hostActivity, 15), DensityUtils.dip2px(hostActivity, 25));
        window.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        playlistAdapter = new PlaylistAdapter(musicList);
        playlistAdapter.setCurrentIndex(currentPosition);
        // Kept in a field so the receiver can update it; with index 2 of 20 words it reads "3/20".
        playlistIndexText = bottomView.findViewById(R.id.queueIndexText);
        playlistIndexText.setText((currentPosition + 1) + "/" + musicList.size());
        CustomLinerlayoutManager layoutManagerLeft = new CustomLinerlayoutManager(hostActivity);
        layoutManagerLeft.setScrollFactor(2);
        FlingRecycleView flingRecycleView = bottomView.findViewById(R.id.lyricList);
        flingRecycleView.setLayoutManager(new CenterLayoutManager(getActivity()));
        flingRecycleView.setScale(1.5);
        flingRecycleView.setAdapter(playlistAdapter);
        flingRecycleView.smoothScrollToPosition(currentPosition);
        playlistAdapter.attachRecycler(flingRecycleView);
        // A tap only asks the player to play that index; the screen catches up through the next
        // play state broadcast.
        playlistAdapter.setOnItemClickListener(this::onPlaylistItemClick);
        bottomView.findViewById(R.id.backButton).setOnClickListener(view1 -> dismissDialog(mDialog, view1));

    }

    public final void onPlaylistItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {

        playerManager.playAt(position);
    }


    /**
     * Static because it only needs the dialog passed in from the back button listener.
     */
    public static void dismissDialog(ExpandBottomSheetDialog mDialog, View view1) {
        mDialog.dismiss();

    }


    public final void setPlaying(boolean playing) {
        // Returning when nothing changes keeps the disc animations from restarting on each
        // repeated call with true.
        if (playing == isPlaying) return;
        if (playing) {
            startDiscAnimations();//动画
            if (playButton != null) {
                playButton.setImageResource(R.drawable.icon_circlepause);
            }
            isPlaying = true;
        } else {
            if (playButton != null) {
                playButton.setImageResource(R.drawable.icon_circleplay);
            }
            resetNeedle();
            isPlaying = false;

        }

    }

    /**
     * The words are saved first and the music list is then read back from the repository, so the
     * player gets the repository's version of the list.
     */
    public final void savePlaylist(List<WordListBean.DataBean> wordList) {
        PlaylistRepository.getInstance(getActivity()).saveWordList(wordList);
        List<MusicInfo> musicInfoList = PlaylistRepository.getInstance(getActivity()).getMusicList();
        playerManager.setPlaylist(musicInfoList);
        // Plays at currentPosition, which both result handlers set to 0 before calling this.
        playerManager.playAt(currentPosition);
        setPlaying(true);
    }

    @Override
    public RadioIndexPresenter createPresenter() {
        return new RadioIndexPresenter(this);
    }

    @Override
    public void showHint(String err) {
        showToast(err);
    }

    @Override
    public void showWordList(WordListBean data) {
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            //判断数量与第一个，单词是否相同，如果相同说明再播放的是当前这个单词，维持当前的播放状态打印单词信息
            if (data.getData().size() == playerManager.getPlaylist().size() &&
                    data.getData().get(0).getWord().equals(playerManager.getPlaylist().get(0).word)) {
                playerManager.playAt(currentPosition);
                setPlaying(true);
                wordList = data.getData();
                indexText.setText(currentPosition + 1 + "");
                totalText.setText(data.getData().size() + "");
                progressSeekBar.setMax(data.getData().size());
                progressSeekBar.setProgress(currentPosition + 1);
                showWordInfo(wordList.get(currentPosition));
                hideLoading();
                return;
            }
            // A different list restarts from index 0 and is saved and played through savePlaylist.
            currentPosition = 0;
            wordList = data.getData();
            indexText.setText(currentPosition + 1 + "");
            totalText.setText(data.getData().size() + "");
            progressSeekBar.setMax(data.getData().size());
            progressSeekBar.setProgress(currentPosition + 1);
            savePlaylist(data.getData());
            showWordInfo(wordList.get(currentPosition));

        } else { //没有单词

            // Clears the player's list so the click guards block playback, and hides the example
            // labels.
            playerManager.setPlaylist(new ArrayList<>());
            wordList = new ArrayList<>();
            indexText.setText(0 + "");
            totalText.setText(0 + "");
            progressSeekBar.setMax(1);
            progressSeekBar.setProgress(0);
            wordText.setText("");
            phoneticText.setText("");
            translationText.setText("");
            sentenceLabel.setVisibility(View.INVISIBLE);
            originalLabel.setVisibility(View.INVISIBLE);
            originalText.setText("");
            exampleTranslationText.setText("");
            showToast("该列表暂无单词");
        }
        hideLoading();
    }

    @Override
    public void showWordDetail(DetailWordBean data) { //更新句子
        // Applies only when the detail belongs to the word currently playing, so a late response
        // for an earlier word is ignored; an empty current word also hides the example area.
        if (data != null && data.getData() != null && !TextUtils.isEmpty(playerManager.getCurrentMusic().word) && playerManager.getCurrentMusic().word.equals(data.getData().getWord())) {
            // Prefers the first original sentence and hides the example translation; otherwise
            // falls back to the first example with its English and Chinese texts; with neither,
            // the whole area is hidden.
            if (data.getData().getWordOriginals() != null && data.getData().getWordOriginals().size() > 0) {
                originalText.setVisibility(View.VISIBLE);
                originalLabel.setVisibility(View.VISIBLE);
                originalText.setText(data.getData().getWordOriginals().get(0).getOriginal());
                exampleTranslationText.setVisibility(View.INVISIBLE);
            } else if (data.getData().getExampleList() != null && data.getData().getExampleList().size() > 0) {
                originalText.setVisibility(View.VISIBLE);
                exampleTranslationText.setVisibility(View.VISIBLE);
                originalLabel.setVisibility(View.VISIBLE);
                originalText.setText(data.getData().getExampleList().get(0).getEnglish());
                exampleTranslationText.setText(data.getData().getExampleList().get(0).getChinese());
            } else {
                originalText.setVisibility(View.INVISIBLE);
                exampleTranslationText.setVisibility(View.INVISIBLE);
                originalLabel.setVisibility(View.INVISIBLE);
            }
        } else {
            originalText.setVisibility(View.INVISIBLE);
            exampleTranslationText.setVisibility(View.INVISIBLE);
            originalLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radioplayer;
    }

    @Override
    public void showErrorMessage(String err) {
        showToast(err);
        hideLoading();
    }

    @Override
    public void showFailure(String msg) {
        showToast(msg);
        hideLoading();
    }

    //更新一个单词的单词、发音、翻译
    public final void showWordInfo(WordListBean.DataBean data) {
        // Fills only the word, reading and translation; the example area is filled separately by
        // showWordDetail.
        wordText.setText(data.getWord());
        phoneticText.setText(data.getPseudonym());
        translationText.setText(data.getTranslation());
    }

    public void showTimerDialog(MvpBaseActivity hostActivity, int sleepCountdownSeconds) {
        ExpandBottomSheetDialog mDialog = new ExpandBottomSheetDialog(hostActivity);
        View bottomView = View.inflate(hostActivity, R.layout.dialog_timer_bottom_sheet, null);
        mDialog.setContentView(bottomView);
        mDialog.show();

        TextView timeText = bottomView.findViewById(R.id.time_text_view);
        if (sleepCountdownSeconds != 0) {
            // Shown as minutes:seconds without padding, e.g. 125 gives "2:5"; the countdown then
            // targets now plus the seconds times 1000 ms.
            timeText.setText(sleepCountdownSeconds / 60 + ":" + sleepCountdownSeconds % 60);
            CountDownTimerUtils.getTimer(CountDownTimerUtils.setYoursData(System.currentTimeMillis() + sleepCountdownSeconds * 1000), timeText, "00:00", true);
        } else {
            timeText.setText("");
        }
        // Checks the button matching the stored gap; a value outside 0, 2, 4 and 8 leaves none
        // checked.
        switch (AppPaths.AudioAutoPlayConfig.intervalTime) {
            case 0:
                bottomView.<RadioButton>findViewById(R.id.intervalNoneRadioButton).setChecked(true);
                break;
            case 2:
                bottomView.<RadioButton>findViewById(R.id.intervalRadioButton2).setChecked(true);

                break;
            case 4:
                bottomView.<RadioButton>findViewById(R.id.intervalRadioButton4).setChecked(true);

                break;
            case 8:
                bottomView.<RadioButton>findViewById(R.id.intervalRadioButton8).setChecked(true);

                break;
        }
        switch (AppPaths.AudioAutoPlayConfig.loopTime) {
            case 0:
                bottomView.<RadioButton>findViewById(R.id.loopNoneRadioButton).setChecked(true);
                break;
            case 1:
                bottomView.<RadioButton>findViewById(R.id.loopTimeRadioButton1).setChecked(true);

                break;
            case 2:
                bottomView.<RadioButton>findViewById(R.id.loopTimeRadioButton2).setChecked(true);

                break;
            case 3:
                bottomView.<RadioButton>findViewById(R.id.loopTimeRadioButton3).setChecked(true);

                break;
        }
        // One listener serves all three groups and tells them apart by group id; RadioGroup
        // reports -1 when its selection is cleared, which maps to 0 in each group.
        RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getId()) {

                    case R.id.loopTimeRadioGroup: { //循环次数
                        switch (i) {
                            case R.id.loopNoneRadioButton:
                                AppPaths.AudioAutoPlayConfig.loopTime = 0;

                                break;
                            case R.id.loopTimeRadioButton1:
                                AppPaths.AudioAutoPlayConfig.loopTime = 1;
                                break;
                            case R.id.loopTimeRadioButton2:
                                AppPaths.AudioAutoPlayConfig.loopTime = 2;

                                break;
                            case R.id.loopTimeRadioButton3:
                                AppPaths.AudioAutoPlayConfig.loopTime = 3;

                                break;
                            case -1:
                                AppPaths.AudioAutoPlayConfig.loopTime = 0;

                                break;

                        }
                        // The loop count is stored under the key onPlayerReady reads and applied
                        // to the player at once.
                        SharedPreferenceUtil.put(hostActivity, "radio_loop_time", AppPaths.AudioAutoPlayConfig.loopTime);
                        playerManager.setLoopTime(AppPaths.AudioAutoPlayConfig.loopTime);
                        break;
                    }

                    case R.id.intervalRadioGroup: {//播放间隔
                        switch (i) {
                            case R.id.intervalNoneRadioButton:
                                AppPaths.AudioAutoPlayConfig.intervalTime = 0;
                                break;
                            case R.id.intervalRadioButton2:
                                AppPaths.AudioAutoPlayConfig.intervalTime = 2;
                                break;
                            case R.id.intervalRadioButton4:
                                AppPaths.AudioAutoPlayConfig.intervalTime = 4;
                                break;
                            case R.id.intervalRadioButton8:
                                AppPaths.AudioAutoPlayConfig.intervalTime = 8;
                                break;
                            case -1:
                                AppPaths.AudioAutoPlayConfig.intervalTime = 0;

                                break;

                        }
                        // The gap is stored under the key onPlayerReady reads and applied to the
                        // player at once.
                        SharedPreferenceUtil.put(hostActivity, "radio_interval_time", AppPaths.AudioAutoPlayConfig.intervalTime);
                        playerManager.setIntervalTime(AppPaths.AudioAutoPlayConfig.intervalTime);
                        break;
                    }
                    case R.id.timerRadioGroup: {
                        // Stays 0 when the selection is cleared, so the 1059 message then stops
                        // the countdown.
                        int timeSelect = 0;
                        // Stops the visible countdown of any earlier choice before a new one
                        // starts.
                        CountDownTimerUtils.cancelTimer();

                        switch (i) {
                            case R.id.time5:
                                // The chosen value is in seconds: time5 selects 900, time10 1800,
                                // time20 2700 and time30 3600.
                                timeSelect = 1 * 60 * 15;
                                timeText.setText("15:00");
                                break;
                            case R.id.time10:
                                timeSelect = 1 * 60 * 30;
                                timeText.setText("30:00");

                                break;
                            case R.id.time20:
                                timeSelect = 1 * 60 * 45;
                                timeText.setText("45:00");

                                break;
                            case R.id.time30:
                                timeSelect = 1 * 60 * 60;
                                timeText.setText("60:00");

                                break;
                            case -1:
                                timeText.setText("");

                        }

                        if (hostActivity != null) {
                            if (hostActivity.handler != null) {
                                // Message 1059 carries the chosen seconds, which handleMessage
                                // treats as the new sleep countdown.
                                Message.obtain(hostActivity.handler, 1059, (Integer) timeSelect).sendToTarget();//通知睡眠倒计时

                            }
                        }
                        // The visible countdown only starts when a duration was chosen, ending
                        // timeSelect times 1000 ms from now.
                        if (timeSelect != 0) {
                            CountDownTimerUtils.getTimer(CountDownTimerUtils.setYoursData(System.currentTimeMillis() + timeSelect * 1000), timeText, "", true);

                        }

                        break;
                    }
                }

            }
        };
        //定时关闭
        ((RadioGroup) bottomView.findViewById(R.id.timerRadioGroup)).setOnCheckedChangeListener(checkedChangeListener);
        //播放间隔
        ((RadioGroup) bottomView.findViewById(R.id.intervalRadioGroup)).setOnCheckedChangeListener(checkedChangeListener);
        //循环次数
        ((RadioGroup) bottomView.findViewById(R.id.loopTimeRadioGroup)).setOnCheckedChangeListener(checkedChangeListener);
        // Reflects the stored auto play choice before the listener is attached, so setting the
        // switch here does not trigger a save.
        if (AppPaths.AudioAutoPlayConfig.autoPlay) {
            ((Switch) bottomView.findViewById(R.id.enableSwitch)).setChecked(true);
        } else ((Switch) bottomView.findViewById(R.id.enableSwitch)).setChecked(false);
        ((Switch) bottomView.findViewById((R.id.enableSwitch))).setOnCheckedChangeListener((compoundButton, b) -> onAutoPlayChanged(hostActivity, compoundButton, b));
        mDialog.setExpandCallback(new ExpandBottomSheetDialog.ExpandCallback() {
        });
    }

    /**
     * Auto play selects player mode 1 and manual play mode 4, the same mapping onPlayerReady uses
     * when restoring the saved choice.
     */
    public final void onAutoPlayChanged(MvpBaseActivity hostActivity, CompoundButton compoundButton, boolean b) {
        AppPaths.AudioAutoPlayConfig.autoPlay = b;
        if (b) {
            playerManager.setPlayMode(1);
        } else {
            playerManager.setPlayMode(4);
        }
        // Stored under "radio_auto_play", the key onPlayerReady reads back.
        SharedPreferenceUtil.put(hostActivity, "radio_auto_play", b);
    }
    //播放状态广播接收器
    public class PlayStateReceiver extends BroadcastReceiver {

        //收到播放状态广播时更新单词信息和播放状态
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each broadcast may carry the new index, a "music" bundle with the word shown, and a
            // status code.
            String action = intent.getAction();

            if (action.equals(RadioActions.PLAY_STATE_ACTION)) {
                MusicInfo info = new MusicInfo();
                //获取播放状态名
                int status = intent.getIntExtra("PLAY_STATE_NAME", -1);
                int currentPlayPosition = intent.getIntExtra("PLAY_MUSIC_INDEX", -1);
                Bundle bundle = intent.getBundleExtra("music");
                if (bundle != null) {
                    info = bundle.getParcelable("music");
                    // The word texts change only when the index differs, and this check runs
                    // before currentPosition is updated below; after that assignment the two would
                    // always be equal.
                    if (currentPosition != currentPlayPosition) {
                        if (wordText != null) wordText.setText(info.word);
                        if (phoneticText != null) phoneticText.setText(info.phonetic);
                        if (translationText != null) translationText.setText(info.trans);
                        if (bookId < 1 && presenter != null) {
                            presenter.recordStudy(info.word);
                        }
                    }
                }


                // Brings the index, labels, seek bar and playlist sheet in line with the player,
                // and saves the index for the next start with type -1.
                if (currentPlayPosition != currentPosition) {
                    currentPosition = currentPlayPosition;
                    if (playlistIndexText != null) {
                        playlistIndexText.setText((currentPosition + 1) + "/" + playerManager.getPlaylist().size());
                        // playlistAdapter is set together with playlistIndexText in
                        // showPlaylistDialog, so it is also non-null here.
                        playlistAdapter.setCurrentIndex(currentPosition);

                    }
                    if (indexText != null) indexText.setText(currentPosition + 1 + "");
                    if (progressSeekBar != null) {
                        progressSeekBar.setProgress(currentPosition + 1);
                        SharedPreferenceUtil.put(getActivity(), "lastPlayPostion", currentPosition);
                    }
                }
                //根据状态名进行相应的处理
                switch (status) {
                    // Status 2 while the screen considers itself stopped (e.g. after the sleep
                    // timer or resetData) makes the player pause again.
                    case 2:
                        if (!isPlaying) playerManager.pause();
                        break;
                    case 3:

                        // Status 3 switches the icon to play and lifts the needle.
                        setPlaying(false);

                        break;
                }

            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //保持屏幕常亮
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending countdown messages so no tick runs after the screen is destroyed.
        if (handler != null) {
            handler.removeMessages(1060);
            handler.removeMessages(1059);

        }
        // Destroyed without finish(), e.g. on recreation: release what finish() would have.
        if (!isFinishing()) {
            if (playerManager != null) playerManager.release();
            try {
                unregisterReceiver(playStateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key-down event is consumed: the volume keys change the music stream with the
        // system volume UI, back follows onBackClicked's rule, and other keys have no effect;
        // non-down events go to dispatchKeyEvent.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP://音量加
                    AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN://音量减
                    AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    break;
                case KeyEvent.KEYCODE_BACK://点击返回键
                    if (isPlaying) {
                        confirmExit();
                    } else finish();
                    break;
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first, since resetData reads the type, title, bookId and cover
        // from getIntent().
        setIntent(intent);
        exitReason = 0;
        // Intents without extras leave the current list and playback as they are.
        if (intent.getExtras() != null) {
            //根据传递过来的数据设置显示状态
            resetData();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //未被关闭时记录状态
        if (!isFinishing() && BaseApplication.getInstance().isBackground) {
            exitReason = 1;
        }
    }


}

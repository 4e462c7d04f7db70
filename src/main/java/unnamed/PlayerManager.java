package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.raltavio.client.module.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The word radio's player over MediaPlayer. It plays a playlist word by word: each word is played
 * loopTime more times, intervalTime seconds apart; in play mode 1 it then goes on to the next word
 * (after the last, the first again), in mode 4 it stops after the word. It keeps playing while the
 * screen is in the background. Each change goes out as the RadioActions.PLAY_STATE_ACTION
 * broadcast, inside the app only.
 */
public class PlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable replay = this::play;
    private final Runnable next = this::playNext;
    private MediaPlayer player;
    private PlayerListener listener;
    private List<MusicInfo> playlist = new ArrayList<>();
    private int currentIndex;
    private int playMode = 1;
    private int loopTime;
    private int intervalTime;
    /** How often the current word has been played again. */
    private int loops;
    private boolean playing;

    public PlayerManager(Activity activity) {
        context = activity.getApplicationContext();
    }

    public void init() {
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    /** The listener hears onPlayerReady once the caller's current work is done. */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener != null && player != null) {
                this.listener.onPlayerReady(new PlayerReadyEvent());
            }
        });
    }

    /** 1 goes on to the next word, 4 stops after each word. */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    /** Seconds between two plays. */
    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    /** A new list, from its first word; whatever played stops. */
    public void setPlaylist(List<MusicInfo> musicList) {
        cancelPending();
        playlist = musicList == null ? new ArrayList<>() : musicList;
        currentIndex = 0;
        playing = false;
        if (player != null) {
            player.reset();
        }
    }

    public List<MusicInfo> getPlaylist() {
        return playlist;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** The word at the current index; an empty one for an empty list. */
    public MusicInfo getCurrentMusic() {
        return playlist.isEmpty() ? new MusicInfo() : playlist.get(currentIndex);
    }

    public void playAt(int index) {
        if (player == null || playlist.isEmpty()) {
            return;
        }
        cancelPending();
        currentIndex = Math.max(0, Math.min(index, playlist.size() - 1));
        loops = 0;
        play();
    }

    public void playNext() {
        if (!playlist.isEmpty()) {
            playAt((currentIndex + 1) % playlist.size());
        }
    }

    public void playPrevious() {
        if (!playlist.isEmpty()) {
            playAt((currentIndex - 1 + playlist.size()) % playlist.size());
        }
    }

    public void pause() {
        if (player == null) {
            return;
        }
        cancelPending();
        if (playing && player.isPlaying()) {
            player.pause();
        }
        stop();
    }

    public void release() {
        cancelPending();
        listener = null;
        playing = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void play() {
        playing = true;
        send(2);
        try {
            player.reset();
            player.setDataSource(getCurrentMusic().url);
            player.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    private void stop() {
        playing = false;
        send(3);
    }

    private void cancelPending() {
        handler.removeCallbacks(replay);
        handler.removeCallbacks(next);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (playing) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!playing) {
            return;
        }
        if (loops < loopTime) {
            loops++;
            handler.postDelayed(replay, intervalTime * 1000L);
        } else if (playMode == 1) {
            handler.postDelayed(next, intervalTime * 1000L);
        } else {
            stop();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        return true;
    }

    private void send(int state) {
        Intent intent = new Intent(RadioActions.PLAY_STATE_ACTION).setPackage(context.getPackageName());
        intent.putExtra("PLAY_STATE_NAME", state);
        intent.putExtra("PLAY_MUSIC_INDEX", currentIndex);
        Bundle music = new Bundle();
        music.putParcelable("music", getCurrentMusic());
        intent.putExtra("music", music);
        context.sendBroadcast(intent);
    }
}

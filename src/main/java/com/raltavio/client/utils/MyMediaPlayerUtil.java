package com.raltavio.client.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.client.ytkorean.library_base.base.BaseApplication;

/**
 * The app's one audio player: word, example and question audio (URLs) and the short answer
 * sounds (raw resources). Starting a sound stops the one playing; a stopped sound does not call
 * its listener back.
 */
public class MyMediaPlayerUtil {

    /**
     * Playback callbacks, on the main thread. onPause is called when playback cannot go on (the
     * source failed), so the caller can restore its idle state.
     */
    public interface onPlayListen {
        void onPreparedFinish();

        void onBuffering();

        void onCompletion();

        void onPause();
    }

    private static MyMediaPlayerUtil instance;

    private MediaPlayer player;
    private onPlayListen listener;

    private MyMediaPlayerUtil() {
    }

    public static synchronized MyMediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MyMediaPlayerUtil();
        }
        return instance;
    }

    /** Plays a resource or file Uri. */
    public void PlayAudio(Uri uri) {
        MediaPlayer mediaPlayer = newPlayer(null);
        try {
            mediaPlayer.setDataSource(BaseApplication.getAppContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(mediaPlayer);
        }
    }

    public void PlayAudio(String url) {
        PlayAudio(url, null);
    }

    /** Plays an audio URL or file path, reporting to listen (may be null). */
    public void PlayAudio(String url, onPlayListen listen) {
        MediaPlayer mediaPlayer = newPlayer(listen);
        try {
            mediaPlayer.setDataSource(url);
            if (listen != null) {
                listen.onBuffering();
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(mediaPlayer);
        }
    }

    /** Plays a raw resource such as the right/wrong answer sounds. */
    public void playFromRawFile(Context context, int rawId) {
        MediaPlayer mediaPlayer = newPlayer(null);
        try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(rawId)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fail(mediaPlayer);
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Stops and frees the current sound without calling its listener. */
    public void stopPlayAudio() {
        listener = null;
        if (player != null) {
            MediaPlayer old = player;
            player = null;
            try {
                if (old.isPlaying()) {
                    old.stop();
                }
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            old.release();
        }
    }

    /** Frees the player when a screen that plays audio goes away. */
    public void clearPlayer() {
        stopPlayAudio();
    }

    private MediaPlayer newPlayer(onPlayListen listen) {
        stopPlayAudio();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        listener = listen;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mp != player) {
                return;
            }
            mp.start();
            if (listener != null) {
                listener.onPreparedFinish();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp != player) {
                return;
            }
            onPlayListen done = listener;
            stopPlayAudio();
            if (done != null) {
                done.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(mp);
            return true;
        });
        return mediaPlayer;
    }

    private void fail(MediaPlayer mediaPlayer) {
        if (mediaPlayer != player) {
            mediaPlayer.release();
            return;
        }
        onPlayListen failed = listener;
        stopPlayAudio();
        if (failed != null) {
            failed.onPause();
        }
    }
}

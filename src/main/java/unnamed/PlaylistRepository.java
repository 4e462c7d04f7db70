/*
 * Stores the word radio's playlist as one JSON array under a single shared-preference key and
 * reads it back, either as word beans or as MusicInfo entries for the player. Nothing is cached:
 * every read parses the stored string again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.raltavio.client.module.MusicInfo;
import com.raltavio.client.module.word.WordListBean;
import com.raltavio.client.utils.GsonUtil;
import com.raltavio.client.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The word radio's last playlist, kept in the saved settings so that it can be played again.
 */
public final class PlaylistRepository {
    private static final String KEY = "radio_playlist";
    private final Context context;

    private PlaylistRepository(Context context) {
        this.context = context;
    }

    public static PlaylistRepository getInstance(Context context) {
        // Each call builds a new instance. Instances share state only through the stored
        // preference.
        return new PlaylistRepository(context);
    }

    /** The saved words; empty when none were saved. */
    public List<WordListBean.DataBean> getWordList() {
        // A missing or empty value skips parsing. A null parse result also gives an empty list.
        String json = (String) SharedPreferenceUtil.get(context, KEY, "");
        WordListBean.DataBean[] words = TextUtils.isEmpty(json) ? null
                : GsonUtil.fromJson(json, WordListBean.DataBean[].class);
        // The array is copied into an ArrayList so that callers can add to it or remove from it.
        return words == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(words));
    }

    public void saveWordList(List<WordListBean.DataBean> words) {
        // Replaces the whole saved list. Nothing is merged.
        SharedPreferenceUtil.put(context, KEY, GsonUtil.toJson(words));
    }

    /** The saved words as the player plays them. */
    public List<MusicInfo> getMusicList() {
        List<MusicInfo> musicList = new ArrayList<>();
        for (WordListBean.DataBean word : getWordList()) {
            MusicInfo music = new MusicInfo();
            // Each word maps field by field: pseudonym becomes phonetic, and the audio URL becomes
            // the url the player loads.
            music.word = word.getWord();
            music.phonetic = word.getPseudonym();
            music.trans = word.getTranslation();
            music.url = word.getAudio();
            musicList.add(music);
        }
        return musicList;
    }

    public boolean hasPlaylist() {
        // Parses the full saved list just to test whether it is empty.
        return !getWordList().isEmpty();
    }
}

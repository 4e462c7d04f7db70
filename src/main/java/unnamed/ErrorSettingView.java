package unnamed;

import android.content.Intent;

import com.raltavio.client.module.word.PracticeModeBean;

/**
 * The practice setup for error or collected words: the lexicon's practice modes. The screen's
 * intent tells which words (its collectMode extra).
 */
public interface ErrorSettingView {
    void onModesLoaded(PracticeModeBean data);

    void onError(String msg);

    Intent getIntent();
}

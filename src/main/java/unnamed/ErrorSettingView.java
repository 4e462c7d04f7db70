package unnamed;

import com.raltavio.client.module.word.PracticeModeBean;

/**
 * The practice setup for error or collected words: the lexicon's practice modes.
 */
public interface ErrorSettingView {
    void onModesLoaded(PracticeModeBean data);

    void onError(String msg);
}

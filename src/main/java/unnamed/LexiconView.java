package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.raltavio.client.module.BaseData;

/**
 * The lexicon screens (choose, library): the lexicons by category, switching and resetting one.
 */
public interface LexiconView {
    /** The lexicon list is being asked for. */
    default void onLoadStart() {
    }

    void onLexiconLoaded(LexiconInfoBean data);

    /** The lexicon list could not be loaded, or a reset was refused. */
    void onFail(String msg);

    void showLoading();

    void hideLoading();

    void onSwitchLexiconSuccess(BaseData data);

    /** A switch was refused. */
    void onError(String msg);

    /** A lexicon's progress was reset. */
    void onRequestSuccess(BaseData data);

    void onMessage(String msg);
}

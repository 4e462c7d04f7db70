package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;

/**
 * The word radio's lists of one lexicon.
 */
public interface RadioListView {
    /** The lexicons to choose from, with the user's counts. */
    void getLexiconInfoSuccess(LexiconInfoBean bean);

    void getLexiconInfoFail(String msg);
}

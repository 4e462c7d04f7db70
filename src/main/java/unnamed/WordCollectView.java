package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.WordListBean;

/**
 * The collected words: the lexicons to pick from, a page of words, a collect toggle.
 */
public interface WordCollectView {
    void setLexiconInfo(LexiconInfoBean data);

    /** The lexicons could not be loaded. */
    void showTip(String msg);

    void onWordsLoaded(WordListBean data);

    /** A page could not be loaded. */
    void showMessage(String msg);

    void onLexiconUpdated(LexiconUpdateBean data);

    /** A collect toggle was refused. */
    void showNotice(String msg);
}

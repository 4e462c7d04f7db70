/*
 * Callbacks a word-list presenter makes to its screen: a page of words, a lexicon update, or an
 * error.
 */
package unnamed;

import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.WordListBean;

/**
 * The word list screen.
 */
public interface WordListView {
    void onWordListLoaded(WordListBean wordListBean);

    void onLexiconUpdated(LexiconUpdateBean lexiconUpdateBean);

    void onError(String message);

    void onFail(String msg);
}

package unnamed;

import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.module.word.WordListBean;
import com.raltavio.client.module.yanshi.YanShiDetailBean;

/**
 * The word radio's player screen.
 */
public interface RadioIndexView {
    /** The words of a list of the lexicon. */
    void showWordList(WordListBean data);

    /** The words of a book. */
    void showYanShiDetail(YanShiDetailBean data);

    /** The details of a word recorded as studied; no data when it is not a word of the lexicon. */
    void showWordDetail(DetailWordBean data);

    /** Studying the word could not be recorded. */
    void showHint(String err);

    /** A list could not be loaded. */
    void showErrorMessage(String err);

    /** A book could not be loaded. */
    void showFailure(String msg);
}

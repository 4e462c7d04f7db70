package unnamed;

import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.DetailWordBean;

/**
 * The word detail pager: a page's word and the result of collecting it.
 */
public interface WordDetailContractView {
    /** The word asked for by getWordDetail, with the page position given there. */
    void onWordDetailLoaded(DetailWordBean wordBean, int position);

    void onLexiconUpdated(LexiconUpdateBean updateBean);

    void showError(String message);

    void showMessage(String msg);
}

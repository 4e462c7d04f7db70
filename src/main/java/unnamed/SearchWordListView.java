package unnamed;

import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.main.WordListBean;
import com.raltavio.client.module.word.DetailWordBean;

/**
 * The word search: the words found, the looked-up word and its detail.
 */
public interface SearchWordListView {
    void showWordList(WordListBean data);

    /** Nothing was found. */
    void showTip(String tip);

    void showError(String msg);

    void onWordResult(BaseData data, String word);

    void onWordDetail(DetailWordBean data);
}

package unnamed;

import com.raltavio.client.module.error.ErrorWordListBean;
import com.raltavio.client.module.practice.LexiconUpdateBean;

/**
 * The error words: a page of them and a collect toggle.
 */
public interface ErrorWordListView {
    void onWordListLoaded(ErrorWordListBean data);

    void onLoadError(String msg);

    void onCollectResult(LexiconUpdateBean data);

    /** A collect toggle was refused. */
    void showMessage(String msg);
}

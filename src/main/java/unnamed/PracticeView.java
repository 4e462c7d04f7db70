package unnamed;

import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.practice.PracticeListBean;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.widgets.WordDetailView;

/**
 * A practice screen (plain or grouped lexicon), told what the server answered.
 */
public interface PracticeView {
    /** The questions of the round, one page each. */
    void onPracticeListLoaded(PracticeListBean data);

    /** The detail of a page's word, for that page's card. */
    void showWordDetail(DetailWordBean data, WordDetailView wordDetailView);

    /** The current word's collect state was flipped on the server. */
    void onCollectUpdated(LexiconUpdateBean data);

    /** A word's status or the round was recorded; wordMastered when the word was marked mastered. */
    void onLexiconUpdated(LexiconUpdateBean data, boolean wordMastered);

    /** The questions could not be loaded. */
    void showMessage(String message);

    /** A change (status, collect, submit) was refused or did not reach the server. */
    void showError(String message);

    /** The server's note on a word whose status was recorded. */
    void onCallbackText(String text);

    /** A page's word detail could not be loaded; the page keeps the word it has. */
    void onErrorText(String text);
}

package unnamed;

import com.raltavio.client.module.fifty.FiftyTonesBean;
import com.raltavio.client.module.fifty.FiftyWordDetailBean;

/**
 * The fifty-sound table and the detail of one of its kana.
 */
public interface FiftyStudyListView {
    void showFiftyTones(FiftyTonesBean tonesBean);

    void showMessage(String message);

    default void showWordDetail(FiftyWordDetailBean detailBean) {
    }
}

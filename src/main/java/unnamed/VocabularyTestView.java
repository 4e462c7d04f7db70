package unnamed;

import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.vocabulary.VocabularyTestBean;

/**
 * The vocabulary test screen: its questions, and the saved score.
 */
public interface VocabularyTestView {
    void onDataLoaded(VocabularyTestBean vocabularyTestBean);

    void onSuccess(BaseData baseData);

    void onError(String msg);
}

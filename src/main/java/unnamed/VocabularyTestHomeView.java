package unnamed;

import com.raltavio.client.module.vocabulary.VocabularyTestRecordBean;

/**
 * The vocabulary test home screen: the user's past test records.
 */
public interface VocabularyTestHomeView {
    void showTestRecords(VocabularyTestRecordBean testRecordBean);

    void onError(String errorMessage);
}

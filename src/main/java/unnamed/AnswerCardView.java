package unnamed;

import com.raltavio.client.module.exam.UploadExamBackBean;

/**
 * The answer card: the upload of the answers.
 */
public interface AnswerCardView {
    void onUploadExamSuccess(UploadExamBackBean upload);

    void onError(String msg);
}

/*
 * Callbacks of StudyPlanPresenter: the loaded questions, the server's reply to one answer, and one
 * shared error path.
 */
package unnamed;

import com.client.ytkorean.user_welfare.module.NewQuestionBean;
import com.client.ytkorean.user_welfare.module.SubmitBackData;

/**
 * The new user's study-plan questionnaire.
 */
public interface StudyPlanView {
    void onQuestionsLoaded(NewQuestionBean data);

    void onAnswerSubmitted(SubmitBackData data);

    void onError(String msg);
}

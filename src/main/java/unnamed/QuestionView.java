/*
 * Shows each next question; onFailed also receives the end of the questions.
 */
package unnamed;

import com.client.ytkorean.user_welfare.module.QuestionBean;

/**
 * The chat questionnaire.
 */
public interface QuestionView {
    void showQuestion(QuestionBean data);

    void onFailed(String desc);
}

package unnamed;

/**
 * The id of the sub-question now showing.
 */
public class CurrentQuestionEvent {
    private final int questionId;

    public CurrentQuestionEvent(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionId() {
        return questionId;
    }
}

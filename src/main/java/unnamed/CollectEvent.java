/*
 * An immutable event carrying a sub-question id and its new collect state. Both values are fixed
 * in the constructor and read back through the getters.
 */
package unnamed;

/**
 * A sub-question was collected (isCollect 1) or uncollected (0).
 */
public class CollectEvent {
    private final int questionId;
    private final int isCollect;

    public CollectEvent(int questionId, int isCollect) {
        this.questionId = questionId;
        this.isCollect = isCollect;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getIsCollect() {
        return isCollect;
    }
}

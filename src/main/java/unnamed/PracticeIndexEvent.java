package unnamed;

/**
 * Asks the practice screen to show a question: its page in the pager and the sub-question.
 */
public class PracticeIndexEvent {
    private final int page;
    private final int type;

    public PracticeIndexEvent(int page, int type) {
        this.page = page;
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    /** The sub-question's index within its question. */
    public int getType() {
        return type;
    }
}

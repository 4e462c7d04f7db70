package unnamed;

/**
 * The sub-question now showing on the current question page (0 for its first).
 */
public class ChangeExamIndexEvent {
    private final int index;

    public ChangeExamIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

package unnamed;

/**
 * A paper's group screen.
 */
public interface ExamGroupView {
    void hideLoading();
}

package unnamed;

/**
 * Makes the pages of the taken-papers screen.
 */
public final class ExamFragmentFactory {
    private ExamFragmentFactory() {
    }

    /** The groups of the category that the user has taken. */
    public static ExamCategoryFragment newInstance(int examCategory) {
        return ExamCategoryFragment.newInstance(examCategory, true);
    }
}

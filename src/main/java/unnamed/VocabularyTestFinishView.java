package unnamed;

/**
 * The vocabulary test result screen; it needs no answers from its presenter.
 */
public interface VocabularyTestFinishView {
}

package unnamed;

/**
 * The user picked a pronunciation: 1 British, 2 American.
 */
public class PronChangeEvent {
    private final int pron;

    public PronChangeEvent(int pron) {
        this.pron = pron;
    }

    public int getPron() {
        return pron;
    }
}

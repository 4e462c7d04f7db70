package unnamed;

/**
 * Tells the question page at page what to show: type -1 its last sub-question (reached going
 * back), -2 the previous one, -3 the next one, and 0 or more that sub-question.
 */
public class PageChangeEvent {
    private final int page;
    private final int type;

    public PageChangeEvent(int page, int type) {
        this.page = page;
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public int getType() {
        return type;
    }
}

package unnamed;

/**
 * The exam session is over: finish closes the practice screen; refresh (without finish) turns it
 * into a finished exam.
 */
public class ExamFinishEvent {
    private final boolean finish;
    private final boolean refresh;

    public ExamFinishEvent(boolean finish, boolean refresh) {
        this.finish = finish;
        this.refresh = refresh;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isRefresh() {
        return refresh;
    }
}

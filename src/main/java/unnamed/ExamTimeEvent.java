package unnamed;

/**
 * The exam clock ticked; time is the elapsed time as shown.
 */
public class ExamTimeEvent {
    private final String time;

    public ExamTimeEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}

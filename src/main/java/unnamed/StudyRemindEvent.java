package unnamed;

/**
 * The study reminder period was picked: 1 every day, 2 Monday to Friday, 3 weekends.
 */
public class StudyRemindEvent {
    public final int period;

    public StudyRemindEvent(int period) {
        this.period = period;
    }
}

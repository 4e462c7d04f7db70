package unnamed;

/**
 * An answer was given; recordError when it was wrong and is to be recorded as such.
 */
public class SaveUserDataEvent {
    private final boolean recordError;

    public SaveUserDataEvent(boolean recordError) {
        this.recordError = recordError;
    }

    public boolean isRecordError() {
        return recordError;
    }
}

package unnamed;

/**
 * The user confirmed deleting the recording with this index id.
 */
public class DeleteRecordEvent {
    public final int indexId;

    public DeleteRecordEvent(int indexId) {
        this.indexId = indexId;
    }
}

package unnamed;

/**
 * The right button of a choose popup was pressed; chooseType says which prompt it answered.
 */
public class ChooseTypeEvent {
    public final int chooseType;

    public ChooseTypeEvent(int chooseType) {
        this.chooseType = chooseType;
    }
}

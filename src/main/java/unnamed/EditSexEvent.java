package unnamed;

/**
 * The user picked a sex in the profile: 1 male, 2 female.
 */
public class EditSexEvent {
    private final int value;

    public EditSexEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

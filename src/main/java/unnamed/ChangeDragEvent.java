package unnamed;

/**
 * A question page tells the practice screen whether its last sub-question is showing, which is
 * when dragging on to the answer card is allowed.
 */
public class ChangeDragEvent {
    private final boolean enabled;

    public ChangeDragEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

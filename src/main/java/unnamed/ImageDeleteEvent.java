package unnamed;

/**
 * An image was deleted from the picked images; carries its position in the list.
 */
public class ImageDeleteEvent {
    private final int position;

    public ImageDeleteEvent(int position) {
        this.position = position;
    }

    /** Position of the deleted image. */
    public int getPath() {
        return position;
    }
}

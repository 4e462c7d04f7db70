package unnamed;

/**
 * The user took or picked a photo for the avatar; file is its path.
 */
public class EditIconEvent {
    private final String file;

    public EditIconEvent(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }
}

package unnamed;

/**
 * The user picked a dialling area; phoneArea is its code with the plus, e.g. "+86".
 */
public class PhoneAreaChangedEvent {
    private final String phoneArea;

    public PhoneAreaChangedEvent(String phoneArea) {
        this.phoneArea = phoneArea;
    }

    public String getPhoneArea() {
        return phoneArea;
    }
}

package unnamed;

/**
 * An action the web page asked for; type 3 copies the assistant's WeChat id and opens WeChat.
 */
public class ActionEvent {
    private final int type;

    public ActionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

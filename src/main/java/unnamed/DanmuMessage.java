package unnamed;

/**
 * One message of the danmu strip.
 */
public class DanmuMessage {
    /** 1: a user's record, shown with the user's avatar. */
    private int type;
    private String content;
    /** The avatar URL. */
    private String icon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

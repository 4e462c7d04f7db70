package unnamed;

/**
 * A share has come back; type says which (SuccessiveShareHelper.SHARED_WX, SHARED_QQ, SHARED_FIR).
 */
public class ShareResultEvent {
    private final int type;

    public ShareResultEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

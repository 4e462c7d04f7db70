package unnamed;

/**
 * The supervised class screen.
 */
public interface SuperviseView {
    /** The class's purchase popup, to show when the user asks to buy. */
    void onPopupReady(PopupHandle popupHandle);

    void showTip(String tip);
}

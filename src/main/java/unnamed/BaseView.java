package unnamed;

/**
 * What a presenter talks to: a screen, which can reload what it shows.
 */
public interface BaseView {
    void refreshData();
}

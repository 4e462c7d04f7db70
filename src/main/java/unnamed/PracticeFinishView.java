package unnamed;

import com.raltavio.client.module.clock.ClockData;
import com.raltavio.client.module.practice.LexiconUpdateBean;

/**
 * The practice result screen, told what the server answered.
 */
public interface PracticeFinishView {
    /** A request the screen waits on has started. */
    void onLoadStart();

    void onFailure(String errorMsg);

    void showToast(String msg);

    /** A word's status changed: the user's progress in the lexicon afterwards. */
    void showLexiconInfo(LexiconUpdateBean lexiconUpdateBean);

    void showClockDays(ClockData clockData);
}

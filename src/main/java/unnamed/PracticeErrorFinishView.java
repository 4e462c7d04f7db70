package unnamed;

import com.raltavio.client.module.clock.ClockData;
import com.raltavio.client.module.practice.LexiconUpdateBean;

/**
 * The summary screen of an error or collect practice round.
 */
public interface PracticeErrorFinishView {
    void showMessage(String msg);

    /** The check-in card of the day. */
    void onClockDataLoaded(ClockData data);

    /** A word's status changed: the user's progress in the lexicon afterwards. */
    void onLexiconLoaded(LexiconUpdateBean lexicon);

    /** The round had no words. */
    void onPracticeDataEmpty(String msg);
}

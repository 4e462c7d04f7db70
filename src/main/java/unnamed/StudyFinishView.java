/*
 * Callbacks of StudyFinishPresenter.loadClockData: the loaded card or the failure message.
 */
package unnamed;

import com.raltavio.client.module.clock.ClockData;

/**
 * The study-finished share screen.
 */
public interface StudyFinishView {
    void onClockLoaded(ClockData clockData);

    void onError(String msg);
}

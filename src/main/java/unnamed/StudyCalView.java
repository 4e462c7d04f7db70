/*
 * Callbacks of StudyCalPresenter.loadCalCard: the month's calendar, or the error message.
 */
package unnamed;

import com.raltavio.client.module.clock.CalCardBean;

/**
 * The check-in calendar screen.
 */
public interface StudyCalView {
    void onCalCardSuccess(CalCardBean data);

    void onCalCardFailed(String msg);
}

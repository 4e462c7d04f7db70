/*
 * Callbacks for EditNamePresenter's save: the server reply or an error message.
 */
package unnamed;

import com.raltavio.client.module.BaseData;

/**
 * The nickname screen.
 */
public interface EditNameView {
    void onSaveSuccess(BaseData data);

    void showError(String msg);
}

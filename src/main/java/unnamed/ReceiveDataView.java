package unnamed;

import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.user_welfare.module.ReceiveDataBean;

/**
 * The screens that hand the new user the study pack.
 */
public interface ReceiveDataView {
    void showReceiveData(ReceiveDataBean data);

    /** The pack was received. */
    void onData(BaseData data);

    void onFail(String reason);
}

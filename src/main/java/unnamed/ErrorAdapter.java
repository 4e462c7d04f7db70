package unnamed;

import com.raltavio.client.module.exam.CollectListBean;

import java.util.List;

/**
 * Question types with the user's count of wrong answers in each.
 */
public class ErrorAdapter extends CollectAdapter {
    public ErrorAdapter(List<CollectListBean.DataBean> data) {
        super(data);
    }
}

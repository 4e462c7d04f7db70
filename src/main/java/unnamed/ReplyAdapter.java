package unnamed;

import com.client.ytkorean.user_welfare.R;
import com.client.ytkorean.user_welfare.module.ReplyBean;

import java.util.List;

/**
 * The chat of the questionnaire: the app's questions on the left, the user's answers on the right.
 */
public class ReplyAdapter extends BaseRecyclerAdapter<ReplyBean, BaseViewHolder> {
    public ReplyAdapter(List<ReplyBean> data) {
        super(R.layout.item_welfare_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        helper.setText(R.id.tv_ask, item.getContent())
                .setText(R.id.tv_reply, item.getContent())
                .setGone(R.id.tv_ask, item.isQuestion())
                .setGone(R.id.tv_reply, !item.isQuestion());
    }
}

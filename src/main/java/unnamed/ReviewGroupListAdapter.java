package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.unit.GroupListBean;

import java.util.List;

/**
 * The groups of a unit as rows: "第N组", its state, and while the review feature is on a review
 * button (locked groups say so).
 */
public class ReviewGroupListAdapter extends ReviewGroupAdapter {
    private boolean featureEnabled;

    public ReviewGroupListAdapter(List<GroupListBean.DataBean> data) {
        super(R.layout.item_review_group, data);
    }

    /** Shows the review button on each row. */
    public void setFeatureEnabled(boolean featureEnabled) {
        this.featureEnabled = featureEnabled;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupListBean.DataBean item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_group_state, "1".equals(item.getGroupAccuracy()) ? "已掌握"
                        : item.getStatus() == 0 ? "未学习" : "已学习")
                .setText(R.id.tv_review, item.getStatus() == 0 ? "未解锁" : "去复习")
                .setGone(R.id.tv_review, featureEnabled)
                .addOnClickListener(R.id.tv_review);
    }
}

package unnamed;

import android.graphics.Color;

import com.raltavio.client.R;
import com.raltavio.client.module.unit.GroupListBean;

import java.util.List;

/**
 * The groups of a unit as tiles, "第N组"; a group not studied yet (status 0) is greyed. A tap on
 * a tile goes to the child-click listener.
 */
public class ReviewGroupAdapter extends BaseRecyclerAdapter<GroupListBean.DataBean, BaseViewHolder> {

    public ReviewGroupAdapter(List<GroupListBean.DataBean> data) {
        this(R.layout.item_review_tile, data);
    }

    protected ReviewGroupAdapter(int layoutResId, List<GroupListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupListBean.DataBean item) {
        helper.setText(R.id.group_item, "第" + item.getGroupNum() + "组")
                .setTextColor(R.id.group_item, Color.parseColor(item.getStatus() == 0 ? "#999999" : "#333333"))
                .addOnClickListener(R.id.group_item);
    }
}

package unnamed;

import android.graphics.Color;

import com.raltavio.client.R;
import com.raltavio.client.module.review.ReviewGroupBean;

import java.util.List;

/**
 * The units due for review as tiles; a unit not studied yet (status 0) is greyed. A tap on a tile
 * goes to the child-click listener.
 */
public class ReviewUnitAdapter extends BaseRecyclerAdapter<ReviewGroupBean.DataBean, BaseViewHolder> {

    public ReviewUnitAdapter(List<ReviewGroupBean.DataBean> data) {
        super(R.layout.item_review_tile, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewGroupBean.DataBean item) {
        helper.setText(R.id.group_item, item.getName())
                .setTextColor(R.id.group_item, Color.parseColor(item.getStatus() == 0 ? "#999999" : "#333333"))
                .addOnClickListener(R.id.group_item);
    }
}

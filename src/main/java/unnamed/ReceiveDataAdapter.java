/*
 * Shows each study pack item as nothing but its cover image.
 */
package unnamed;

import com.client.ytkorean.user_welfare.R;
import com.client.ytkorean.user_welfare.module.ReceiveDataBean;

import java.util.List;

/**
 * The items of the study pack, each by its cover.
 */
public class ReceiveDataAdapter extends BaseRecyclerAdapter<ReceiveDataBean.DataBean.DatasBean, BaseViewHolder> {
    public ReceiveDataAdapter(List<ReceiveDataBean.DataBean.DatasBean> data) {
        super(R.layout.item_receive_pack, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveDataBean.DataBean.DatasBean item) {
        // Only the cover is bound: the row's image view gets the item's cover address through the
        // image loader, using the adapter's context.
        ImageLoader3.with(mContext).loadImage(helper.getView(R.id.iv_cover), item.getCoverImg());
    }
}

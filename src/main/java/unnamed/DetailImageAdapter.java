/*
 * A list adapter for detail image URLs: each row's ImageView gets its URL loaded through
 * ImageLoader3.
 */
package unnamed;

import android.widget.ImageView;

import com.raltavio.client.R;

import java.util.List;

/**
 * A course's detail images, one under the other.
 */
public class DetailImageAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
    public DetailImageAdapter(List<String> data) {
        super(R.layout.item_detail_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        // The URL is loaded again into the recycled view on every bind.
        ImageLoader3.with(mContext).loadImage((ImageView) helper.getView(R.id.iv_detail_image), url);
    }
}

/*
 * Binds each radio book to a row showing its name and its cover image, which is loaded through
 * ImageLoader4 with the context kept by the base adapter.
 */
package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.yanshi.book.YanShiBookBean;

import java.util.List;

/**
 * The books the word radio can play: cover and name.
 */
public class YanShiBookAdapter extends BaseRecyclerAdapter<YanShiBookBean, BaseViewHolder> {
    public YanShiBookAdapter(List<YanShiBookBean> data) {
        super(R.layout.item_yanshi_book, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YanShiBookBean item) {
        helper.setText(R.id.tv_book_name, item.getName());
        // default_cover is passed for both of the loader's drawable arguments, so a missing or
        // failing cover shows the same picture.
        ImageLoader4.with(mContext).loadImage(helper.getView(R.id.iv_book_cover), item.getImg(),
                R.drawable.default_cover, R.drawable.default_cover);
    }
}

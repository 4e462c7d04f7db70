package unnamed;

import android.content.Context;

import com.raltavio.client.R;
import com.raltavio.client.module.word.DetailWordBean;

import java.util.List;

/**
 * Word rows: the word (a tap opens its detail), its translation, play and collect buttons. Taps
 * go to the child-click listener.
 */
public class ErrorWordAdapter extends BaseRecyclerAdapter<DetailWordBean.DataBean, BaseViewHolder> {

    public ErrorWordAdapter(List<DetailWordBean.DataBean> data, Context context) {
        super(R.layout.item_error_word, data);
        mContext = context;
    }

    /** Redraws one row after its collect state changed. */
    public void refreshItem(int position) {
        notifyItemChanged(getHeaderLayoutCount() + position);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailWordBean.DataBean item) {
        helper.setText(R.id.tv_word, item.getWord())
                .setText(R.id.tv_translation, item.getTranslation())
                .setImageResource(R.id.iv_collect, item.getIsCollection() == 1 ? R.drawable.love_red_icon
                        : R.drawable.golden_love_icon)
                .addOnClickListener(R.id.tv_word, R.id.iv_play, R.id.iv_collect);
    }
}

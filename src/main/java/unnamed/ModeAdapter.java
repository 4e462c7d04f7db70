package unnamed;

import androidx.core.content.ContextCompat;

import com.raltavio.client.R;
import com.raltavio.client.module.word.PracticeModeBean;

import java.util.List;

/**
 * The practice modes as tiles: picked, not picked, or greyed when the mode cannot be picked
 * (status other than 1 or 2). A tap on a tile goes to the child-click listener.
 */
public class ModeAdapter extends BaseRecyclerAdapter<PracticeModeBean.DataBean, BaseViewHolder> {

    public ModeAdapter(List<PracticeModeBean.DataBean> data) {
        super(R.layout.item_practice_mode, data);
    }

    /** Redraws one tile after its selection changed. */
    public void refreshItem(int position) {
        notifyItemChanged(getHeaderLayoutCount() + position);
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeModeBean.DataBean item) {
        boolean selectable = item.getStatus() == 1 || item.getStatus() == 2;
        int background = !selectable ? R.drawable.mode_bg_disabled
                : item.getIsSelect() != 0 ? R.drawable.mode_bg_selected : R.drawable.mode_bg_normal;
        int color = !selectable ? R.color.widget_text_gray
                : item.getIsSelect() != 0 ? R.color.practice_accent : R.color.widget_text_dark;
        helper.setText(R.id.modeName, item.getName())
                .setBackgroundRes(R.id.modeName, background)
                .setTextColor(R.id.modeName, ContextCompat.getColor(mContext, color))
                .addOnClickListener(R.id.modeName);
    }
}

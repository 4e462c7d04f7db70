/*
 * Binds each word group of a lesson to a row showing "第N组" (group N) and a state label, and tints
 * the row at the selected position. Changing the selection rebinds every row, so both the old and
 * the new row get the right colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.raltavio.client.R;
import com.raltavio.client.module.unit.GroupListBean;

import java.util.List;

/**
 * The word groups of a lesson with their state; the group to study next is highlighted.
 */
public class WordGroupAdapter extends BaseRecyclerAdapter<GroupListBean.DataBean, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row is tinted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public WordGroupAdapter(Context context, List<GroupListBean.DataBean> data) {
        super(R.layout.item_word_group, data);
        mContext = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupListBean.DataBean item) {
        String state;
        // The checks run in order, so accuracy "1" wins over isPractice 1, which wins over status.
        // For example, a group with accuracy "1" and isPractice 1 shows mastered. Calling equals
        // on the literal also copes with a null accuracy.
        if ("1".equals(item.getGroupAccuracy())) {
            state = "已掌握";
        } else if (item.getIsPractice() == 1) {
            state = "未解锁";
        } else {
            state = item.getStatus() == 0 ? "未学习" : "已学习";
        }
        helper.setText(R.id.groupName, "第" + item.getGroupNum() + "组")
                .setText(R.id.groupState, state);
        // Both branches set a colour, so a recycled row never keeps a tint from the position it
        // showed before.
        helper.itemView.setBackgroundColor(helper.getAdapterPosition() == selectedPosition
                ? Color.parseColor("#FFE4E9") : Color.WHITE);
    }
}

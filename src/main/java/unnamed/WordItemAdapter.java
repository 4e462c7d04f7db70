package unnamed;

import androidx.core.content.ContextCompat;

import com.client.ytkorean.user_welfare.R;

import java.util.List;

/**
 * The answers of a welfare question: one choice, or (multiSelect 1) several, each row showing
 * whether it is chosen.
 */
public class WordItemAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
    /** 1 when several answers may be chosen. */
    public int multiSelect;
    /** Multiple choice only (null otherwise): 1 at each chosen answer. */
    public int[] selectedFlags;
    /** Single choice: the chosen answer, or -1. */
    public int selectedPosition = -1;

    public WordItemAdapter(List<String> data, int multiSelect) {
        super(R.layout.item_welfare_answer, data);
        this.multiSelect = multiSelect;
        if (multiSelect == 1) {
            selectedFlags = new int[data.size()];
        }
    }

    /** Multiple choice toggles the answer; single choice makes it the one chosen. */
    public void selectPosition(int position) {
        if (selectedFlags != null) {
            selectedFlags[position] = 1 - selectedFlags[position];
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    public boolean hasSelection() {
        if (selectedFlags == null) {
            return selectedPosition != -1;
        }
        for (int flag : selectedFlags) {
            if (flag == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        boolean chosen = selectedFlags != null ? selectedFlags[position] == 1 : position == selectedPosition;
        helper.setText(R.id.tv_answer, item)
                .setBackgroundRes(R.id.tv_answer, chosen ? R.drawable.option_bg_selected : R.drawable.option_bg_normal)
                .setTextColor(R.id.tv_answer, ContextCompat.getColor(mContext,
                        chosen ? R.color.practice_accent : R.color.widget_text_dark));
    }
}

package unnamed;

import androidx.core.content.ContextCompat;

import com.raltavio.client.R;
import com.raltavio.client.module.practice.PracticeListBean;

import java.util.List;

/**
 * The options of a choice question. Each row shows the option's text, or in audio mode a label
 * and a play button for the option's audio; once graded a row shows whether it was right, wrong,
 * unsure or the right answer. Row taps (optionLayout) and play-button taps go to the
 * child-click listener.
 */
public class OptionAdapter extends BaseRecyclerAdapter<PracticeListBean.DataBean.SelectsBean, BaseViewHolder> {
    private boolean audioMode;
    /** The row picked but not yet confirmed, or -1. */
    private int selectedPosition = -1;
    /** Whether the question has been graded; the first choice locks it. */
    private boolean answered;

    public OptionAdapter(List<PracticeListBean.DataBean.SelectsBean> data) {
        super(R.layout.item_practice_option, data);
    }

    /** In audio mode each option's content is an audio URL played from its row. */
    public void setAudioMode(boolean audioMode) {
        this.audioMode = audioMode;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    /** Redraws every row after the options' grades changed. */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeListBean.DataBean.SelectsBean item) {
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        boolean audioRow = audioMode && item.getId() != -1;
        helper.setText(R.id.optionText, audioRow ? "选项 " + (char) ('A' + position) : item.getContent());
        helper.setGone(R.id.playButton, audioRow);

        int background;
        int textColor;
        switch (item.getIsRight()) {
            case 1:
            case 4:
                background = R.drawable.option_bg_right;
                textColor = R.color.option_right;
                break;
            case 2:
                background = R.drawable.option_bg_wrong;
                textColor = R.color.option_wrong;
                break;
            case 3:
                background = R.drawable.option_bg_selected;
                textColor = R.color.widget_text_gray;
                break;
            default:
                boolean picked = !answered && position == selectedPosition;
                background = picked ? R.drawable.option_bg_selected : R.drawable.option_bg_normal;
                textColor = R.color.widget_text_dark;
        }
        helper.setBackgroundRes(R.id.optionLayout, background);
        helper.setTextColor(R.id.optionText, ContextCompat.getColor(mContext, textColor));
        helper.addOnClickListener(R.id.optionLayout, R.id.playButton);
    }
}

package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.vocabulary.VocabularyTestBean.DataBean.DataBeanSub.DataBeanOption;

import java.util.List;

/**
 * The answer options of one vocabulary test question. Once an option is picked, the right answer
 * is marked right and a wrong pick is marked wrong.
 */
public class VocabularyOptionAdapter extends BaseRecyclerAdapter<DataBeanOption, BaseViewHolder> {
    /** The picked row, or -1 while the question is open. */
    private int selectedPosition = -1;

    public VocabularyOptionAdapter(List<DataBeanOption> data) {
        super(R.layout.item_vocabulary_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBeanOption item) {
        int background = R.drawable.option_bg_normal;
        if (selectedPosition != -1 && item.getIsAnswer() == 1) {
            background = R.drawable.option_bg_right;
        } else if (selectedPosition != -1 && getData().indexOf(item) == selectedPosition) {
            background = R.drawable.option_bg_wrong;
        }
        helper.setText(R.id.tv_option, item.getText()).setBackgroundRes(R.id.tv_option, background);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /** Empties the list and opens the next question. */
    public void clear() {
        selectedPosition = -1;
        setNewData(null);
    }

    public void setData(List<DataBeanOption> options) {
        setNewData(options);
    }
}

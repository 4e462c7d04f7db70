/*
 * An adapter of exam papers that marks one row by its position. setSelectedPosition stores the
 * position and redraws every row.
 */
package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.exam.ExamListBean;

import java.util.List;

/**
 * The papers of an exam group, one cell each; the selected one is marked.
 */
public class ExamDetailAdapter extends BaseRecyclerAdapter<ExamListBean.DataBean.ExamDetailBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first paper is marked before any selection is made.
     */
    private int selectedPosition;

    public ExamDetailAdapter(List<ExamListBean.DataBean.ExamDetailBean> data) {
        super(R.layout.item_exam_text, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamListBean.DataBean.ExamDetailBean item) {
        // indexOf finds the first item equal to this one, on every bind. With equal items, only
        // the first counts as being at that position.
        boolean selected = getData().indexOf(item) == selectedPosition;
        helper.setText(R.id.tv_text, item.getName())
                .setBackgroundRes(R.id.tv_text, selected ? R.drawable.option_bg_selected : R.drawable.option_bg_normal);
    }
}

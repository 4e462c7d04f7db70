package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.raltavio.client.R;
import com.raltavio.client.module.exam.AnswerCardQuestionBean;
import com.raltavio.client.module.exam.AnswerCardTitleBean;

import java.util.List;

/**
 * The answer card grid: category titles and one numbered cell per sub-question, marked answered;
 * when showing a result, marked right or wrong instead.
 */
public class AnswerCardAdapter extends BaseRecyclerAdapter<AnswerCardItem, BaseViewHolder> {
    private boolean showResult;

    public AnswerCardAdapter(List<AnswerCardItem> data) {
        super(R.layout.item_exam_text, data);
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerCardItem item) {
        TextView text = helper.getView(R.id.tv_text);
        if (item instanceof AnswerCardTitleBean) {
            text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            text.setBackground(null);
            text.setText(((AnswerCardTitleBean) item).getCategoryName());
            return;
        }
        AnswerCardQuestionBean question = (AnswerCardQuestionBean) item;
        text.setGravity(Gravity.CENTER);
        text.setText(String.valueOf(question.getOrderId()));
        int background;
        if (showResult) {
            background = TextUtils.equals(question.getAnswer(), question.getUanswer())
                    ? R.drawable.option_bg_right : R.drawable.option_bg_wrong;
        } else {
            // a written answer is its blanks joined by " && ": answered once one is filled
            String answer = question.getUanswer() == null ? "" : question.getUanswer().replace("&&", "").trim();
            background = answer.isEmpty() ? R.drawable.option_bg_normal : R.drawable.option_bg_selected;
        }
        text.setBackgroundResource(background);
    }
}

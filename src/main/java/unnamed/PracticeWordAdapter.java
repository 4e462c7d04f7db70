package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.word.WordVerifyBean;

import java.util.List;

/**
 * The words of a finished round, each with its error-book box: ticked while the word is in the
 * error book (answered wrong, or ticked by the user). A tap on the box goes to the child-click
 * listener.
 */
public class PracticeWordAdapter extends BaseRecyclerAdapter<WordVerifyBean.DataBean, BaseViewHolder> {

    public PracticeWordAdapter(List<WordVerifyBean.DataBean> data) {
        super(R.layout.item_practice_word, data);
    }

    /** Redraws one row after its box changed. */
    public void refreshItem(int position) {
        notifyItemChanged(getHeaderLayoutCount() + position);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordVerifyBean.DataBean item) {
        boolean inErrorBook = item.getChecked() == 0 ? item.getWordStatus() != 2 : item.getChecked() == 2;
        helper.setText(R.id.tv_word, item.getWord())
                .setText(R.id.tv_translation, item.getTranslation())
                .setChecked(R.id.cb_error_book, inErrorBook)
                .addOnClickListener(R.id.cb_error_book);
    }
}

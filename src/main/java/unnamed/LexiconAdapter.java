/*
 * Holds a mixed list of title and lexicon items and tells them apart by class in convert. The
 * lexicon being studied is read from AppState.LexiconState.currentLexicon at bind time, so after
 * it changes, refreshItem or refreshAll must run to redraw.
 */
package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.raltavio.client.R;
import com.raltavio.client.module.lexicon.LexiconTitleBean;

import java.util.List;

/**
 * The lexicon library: category titles, each followed by its lexicons with the user's progress,
 * a study button (marked on the lexicon being studied) and a reset button.
 */
public class LexiconAdapter extends BaseRecyclerAdapter<AnswerCardItem, BaseViewHolder> {

    public LexiconAdapter(List<AnswerCardItem> data) {
        super(data);
        addItemType(0, R.layout.item_lexicon_choose_title);
        addItemType(LexiconInfoBean.DataBean.LexiconListBean.TYPE_LEXICON, R.layout.item_lexicon);
    }

    public void refreshItem(int position) {
        // Adds the header count to the data index to get the adapter position: with one header,
        // item 2 is position 3.
        notifyItemChanged(getHeaderLayoutCount() + position);
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerCardItem item) {
        if (item instanceof LexiconTitleBean) {
            helper.setText(R.id.tv_lexicon_category, ((LexiconTitleBean) item).getTitle());
            return;
        }
        // Every item that is not a title is cast here, so the list may hold only these two kinds.
        LexiconInfoBean.DataBean.LexiconListBean lexicon = (LexiconInfoBean.DataBean.LexiconListBean) item;
        LexiconInfoBean.DataBean.LexiconListBean.UserLexiconInfoBean info = lexicon.getUserLexiconInfo();
        // Matched by id rather than by reference, so a freshly loaded copy of the same lexicon
        // still counts as being studied.
        boolean studying = AppState.LexiconState.currentLexicon != null
                && AppState.LexiconState.currentLexicon.getId() == lexicon.getId();
        // Without user info, the learning and mastered counts show as 0 next to the word total.
        helper.setText(R.id.tv_lexicon_name, lexicon.getName())
                .setText(R.id.tv_lexicon_progress, mContext.getString(R.string.lexicon_progress,
                        info == null ? 0 : info.getLearningCount(), info == null ? 0 : info.getMasterCount(),
                        lexicon.getWordCount()))
                .setText(R.id.button_lean_to_know, studying ? "学习中" : "学习")
                .addOnClickListener(R.id.button_lean_to_know, R.id.tv_reset);
        helper.getView(R.id.button_lean_to_know).setSelected(studying);
    }
}

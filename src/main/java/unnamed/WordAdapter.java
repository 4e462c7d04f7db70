package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.word.WordListBean;

import java.util.List;

/**
 * Collected-word rows: the word with its reading and meaning (a tap opens its detail), play and
 * collect buttons. Taps go to the child-click listener.
 */
public class WordAdapter extends BaseRecyclerAdapter<WordListBean.DataBean, BaseViewHolder> {

    public WordAdapter(List<WordListBean.DataBean> data) {
        super(R.layout.item_collect_word, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordListBean.DataBean item) {
        helper.setText(R.id.tv_word, item.getWord())
                .setText(R.id.tv_pseudonym, item.getPseudonym())
                .setText(R.id.tv_translation, item.getTranslation())
                .setImageResource(R.id.iv_collect, item.getIsCollection() == 1 ? R.drawable.love_red_icon
                        : R.drawable.golden_love_icon)
                .addOnClickListener(R.id.clWordInfo, R.id.ivAudio, R.id.iv_collect);
    }
}

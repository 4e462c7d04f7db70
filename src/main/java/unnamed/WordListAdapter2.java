/*
 * Binds each search result to a row holding the word and its translation; the list passed in
 * becomes the adapter's data and is read as rows are bound.
 */
package unnamed;

import com.raltavio.client.R;
import com.raltavio.client.module.main.WordListBean;

import java.util.List;

/**
 * Search results: the word found and its meaning.
 */
public class WordListAdapter2 extends BaseRecyclerAdapter<WordListBean.DataBean, BaseViewHolder> {

    public WordListAdapter2(List<WordListBean.DataBean> data) {
        super(R.layout.item_search_word, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordListBean.DataBean item) {
        helper.setText(R.id.tv_word, item.getWord())
                .setText(R.id.tv_translation, item.getTranslation());
    }
}

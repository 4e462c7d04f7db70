/*
 * A row whose lexicon list is null is a title and any other row is a book row. getDefItemViewType
 * and convert use the same test, so the chosen layout always holds the views convert fills. A null
 * listener, as LexiconPageFragment passes, makes taps do nothing.
 */
package unnamed;

import android.view.View;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.client.ytkorean.library_base.module.lexicon.LineLexiconData;
import com.raltavio.client.R;

import java.util.List;

/**
 * Lexicon rows: category titles and rows of up to three books. A tap on a book goes to the
 * listener with the book's container (layout_book1/2/3_container) and the row's position.
 */
public class LineLexiconAdapter extends BaseRecyclerAdapter<LineLexiconData, BaseViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_BOOKS = 1;
    /**
     * Parallel to NAMES by index: book i's name goes into NAMES[i] inside CONTAINERS[i], so at
     * most three books per row appear.
     */
    private static final int[] CONTAINERS = {R.id.layout_book1_container, R.id.layout_book2_container, R.id.layout_book3_container};
    private static final int[] NAMES = {R.id.tv_book1, R.id.tv_book2, R.id.tv_book3};

    private final unnamed.OnItemClickListener listener;

    public LineLexiconAdapter(unnamed.OnItemClickListener listener) {
        super(null);
        this.listener = listener;
        addItemType(TYPE_TITLE, R.layout.item_lexicon_choose_title);
        addItemType(TYPE_BOOKS, R.layout.item_line_lexicon);
    }

    public void setData(List<LineLexiconData> data) {
        setNewData(data);
    }

    @Override
    protected int getDefItemViewType(int index) {
        return getData().get(index).getLexiconList() == null ? TYPE_TITLE : TYPE_BOOKS;
    }

    @Override
    protected void convert(BaseViewHolder helper, LineLexiconData item) {
        List<LexiconInfoBean.DataBean.LexiconListBean> books = item.getLexiconList();
        if (books == null) {
            helper.setText(R.id.tv_lexicon_category, item.getTitle());
            return;
        }
        for (int i = 0; i < CONTAINERS.length; i++) {
            View container = helper.getView(CONTAINERS[i]);
            // Unused slots are INVISIBLE rather than GONE, so they keep their space and a short
            // row's books stay in the same columns as a full row's.
            container.setVisibility(i < books.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < books.size()) {
                helper.setText(NAMES[i], books.get(i).getName());
                container.setOnClickListener(v -> {
                    // Computed at tap time rather than bind time, so it stays correct after items
                    // move. An unbound holder gives a negative value and the tap is dropped.
                    int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                    if (listener != null && position >= 0) {
                        listener.onItemClick(v, position);
                    }
                });
            }
        }
    }
}

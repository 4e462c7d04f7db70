package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.client.ytkorean.library_base.module.lexicon.LineLexiconData;
import com.raltavio.client.R;

import java.util.List;

/**
 * The lexicon picker's rows: category titles and rows of up to three word books. A tap on a book
 * goes to the MessageView with the book's view (tv_word_book_01/02/03) and the row's position.
 * The word radio's book (or, in collect mode, the one whose collected words are shown) is
 * marked.
 */
public class LexiconChooseAdapter extends BaseRecyclerAdapter<LineLexiconData, BaseViewHolder> {
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_BOOKS = 2;
    private static final int[] BOOK_VIEWS = {R.id.tv_word_book_01, R.id.tv_word_book_02, R.id.tv_word_book_03};

    private final MessageView messageView;
    private boolean showHeader = true;
    private boolean editable;
    private boolean collect;

    public LexiconChooseAdapter(MessageView messageView) {
        super(null);
        this.messageView = messageView;
        addItemType(TYPE_TITLE, R.layout.item_lexicon_choose_title);
        addItemType(TYPE_BOOKS, R.layout.item_lexicon_choose_line);
    }

    /** Whether the category title rows are shown. */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        notifyDataSetChanged();
    }

    /** While the list is being edited, taps on books pick nothing. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Collect mode: books show their collected words, and the collect lexicon is marked. */
    public void setCollect(boolean collect) {
        this.collect = collect;
        notifyDataSetChanged();
    }

    @Override
    protected int getDefItemViewType(int index) {
        return getData().get(index).getLexiconList() == null ? TYPE_TITLE : TYPE_BOOKS;
    }

    @Override
    protected void convert(BaseViewHolder helper, LineLexiconData item) {
        if (item.getLexiconList() == null) {
            helper.itemView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
            helper.itemView.getLayoutParams().height = showHeader ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            helper.setText(R.id.tv_lexicon_category, item.getTitle());
            ImageView icon = helper.getView(R.id.iv_lexicon_category);
            Glide.with(icon).load(item.getIcon()).into(icon);
            return;
        }
        LexiconInfoBean.DataBean.LexiconListBean marked = collect
                ? AppState.LexiconState.collectLexicon : AppState.RadioState.radioLexicon;
        List<LexiconInfoBean.DataBean.LexiconListBean> books = item.getLexiconList();
        for (int i = 0; i < BOOK_VIEWS.length; i++) {
            TextView bookView = helper.getView(BOOK_VIEWS[i]);
            if (i >= books.size()) {
                bookView.setVisibility(View.INVISIBLE);
                bookView.setOnClickListener(null);
                continue;
            }
            LexiconInfoBean.DataBean.LexiconListBean book = books.get(i);
            bookView.setVisibility(View.VISIBLE);
            bookView.setText(book.getName() + "\n" + bookView.getContext().getString(
                    R.string.utils_word_count, wordCount(book)));
            bookView.setSelected(marked != null && marked.getId() == book.getId());
            bookView.setOnClickListener(v -> {
                int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                if (!editable && position >= 0 && messageView != null) {
                    messageView.onItemClick(v, position);
                }
            });
        }
    }

    private int wordCount(LexiconInfoBean.DataBean.LexiconListBean book) {
        if (!collect) {
            return book.getWordCount();
        }
        return book.getUserLexiconInfo() == null ? 0 : book.getUserLexiconInfo().getCollectCount();
    }
}

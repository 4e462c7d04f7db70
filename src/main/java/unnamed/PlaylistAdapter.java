package unnamed;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.raltavio.client.R;
import com.raltavio.client.module.MusicInfo;

import java.util.List;

/**
 * The word radio's playlist: word and translation, the word playing now highlighted.
 */
public class PlaylistAdapter extends BaseRecyclerAdapter<MusicInfo, BaseViewHolder> {
    private int currentIndex;
    private RecyclerView recycler;

    public PlaylistAdapter(List<MusicInfo> data) {
        super(R.layout.item_radio_playlist, data);
    }

    /** Highlights the word playing now; an attached list scrolls to it. */
    public void setCurrentIndex(int index) {
        int old = currentIndex;
        currentIndex = index;
        notifyItemChanged(old);
        notifyItemChanged(index);
        if (recycler != null) {
            recycler.smoothScrollToPosition(index);
        }
    }

    /** The list that follows the word playing. */
    public void attachRecycler(RecyclerView recycler) {
        this.recycler = recycler;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicInfo item) {
        int color = Color.parseColor(getData().indexOf(item) == currentIndex ? "#FF7A45" : "#333333");
        helper.setText(R.id.tv_playlist_word, item.word)
                .setText(R.id.tv_playlist_trans, item.trans)
                .setTextColor(R.id.tv_playlist_word, color);
    }
}

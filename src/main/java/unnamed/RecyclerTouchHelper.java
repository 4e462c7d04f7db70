package unnamed;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal list move one card at a time and reports the card it rests on.
 */
public class RecyclerTouchHelper {
    /** The card at this position is now the current one. */
    public interface WordPositionListener {
        void onPositionChanged(int position);
    }

    private final WordPositionListener listener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                report(recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Also after a layout or a scrollBy, which leave the list idle.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                report(recyclerView);
            }
        }
    };

    public RecyclerTouchHelper(WordPositionListener listener) {
        this.listener = listener;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void detachFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        snapHelper.attachToRecyclerView(null);
    }

    private void report(RecyclerView recyclerView) {
        View card = recyclerView.getLayoutManager() == null ? null : snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (card != null) {
            int position = recyclerView.getChildAdapterPosition(card);
            if (position != RecyclerView.NO_POSITION) {
                listener.onPositionChanged(position);
            }
        }
    }
}

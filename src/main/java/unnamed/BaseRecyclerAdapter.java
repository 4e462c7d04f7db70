/*
 * Lays out the RecyclerView's positions as at most one header slot, then either the data rows or a
 * single empty slot, then at most one footer slot. getItemCount and getItemViewType compute that
 * layout, onCreateViewHolder hands out the header, footer and empty wrappers or inflates a row,
 * and onBindViewHolder turns an adapter position into a data index by subtracting the header count
 * before calling convert. Click listeners receive data indexes, not adapter positions. When the
 * list uses a grid, onAttachedToRecyclerView makes the special slots span the whole row.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The app's list adapter base (the API of BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter):
 * a list of items, each bound to a row by convert; optional header, footer and empty views; row and
 * child-view click listeners; rows of several kinds for MultiItemEntity items given with
 * addItemType.
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Reserved view types for the special slots; an item type from getItemType that equals one of
     * these would be handled as a header, footer or empty slot and never bound.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    /**
     * Item type to layout, filled by addItemType; while it is empty every row uses mLayoutResId
     * and every item type counts as 0.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private SpanSizeLookup spanSizeLookup;
    /**
     * Set by bindToRecyclerView or on attach; setEmptyView(int) reads it, so it has to be set
     * before that call.
     */
    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // A null list becomes a fresh empty list, so mData is never null.
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseRecyclerAdapter(List<T> data) {
        this(0, data);
    }

    public BaseRecyclerAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds an item to its row. */
    protected abstract void convert(K helper, T item);

    /** The layout of the rows whose MultiItemEntity items are of that type. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    public List<T> getData() {
        return mData;
    }

    /** The item at that position of the data, or null. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        // Checked before the add because the add makes showsEmpty false; the empty slot then turns
        // into a row, which one insertion notice cannot express. For example, with a header and 2
        // items, the new item is announced at 1 + 3 - 1 = 3.
        boolean wasEmpty = showsEmpty();
        mData.add(item);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getHeaderLayoutCount() + mData.size() - 1);
        }
    }

    public void addData(int position, T item) {
        // Unlike addData(T), this does not check for the empty slot, so the first insert into an
        // empty list that shows an empty view is announced as an insertion.
        mData.add(position, item);
        notifyItemInserted(getHeaderLayoutCount() + position);
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void setData(int position, T item) {
        mData.set(position, item);
        notifyItemChanged(getHeaderLayoutCount() + position);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    public void bindToRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.setAdapter(this);
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            // All headers share one vertical wrapper in a single slot, so the header count is 0 or
            // 1 however many headers were added.
            headerLayout = newWrapper(header.getContext());
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newWrapper(footer.getContext());
        }
        // Only one footer is kept: a new one replaces the previous one.
        footerLayout.removeAllViews();
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Shown in place of the rows while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** The layout, inflated into the bound RecyclerView, as the empty view. */
    public void setEmptyView(int layoutResId) {
        setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
    }

    public View getEmptyView() {
        return emptyLayout;
    }

    private boolean showsEmpty() {
        // The empty slot shows only when an empty view has been set and the data is empty.
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private LinearLayout newWrapper(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public int getItemCount() {
        // For example, a header, an empty view, no data and a footer give 1 + 1 + 1 = 3 positions.
        return getHeaderLayoutCount() + (showsEmpty() ? 1 : mData.size()) + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        if (position < header) {
            return HEADER_VIEW;
        }
        int index = position - header;
        if (showsEmpty()) {
            // While the empty slot is showing there are no data rows, so index 0 is the empty slot
            // and anything after it is the footer.
            return index == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (index >= mData.size()) {
            return FOOTER_VIEW;
        }
        return getDefItemViewType(index);
    }

    protected int getDefItemViewType(int index) {
        T item = mData.get(index);
        // Item types count only after addItemType has registered a layout; otherwise each row has
        // type 0.
        if (layouts.size() > 0 && item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return 0;
    }

    private boolean isSpecial(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext stays null until the first holder is created.
        mContext = parent.getContext();
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                // A view can have only one parent, so the wrapper is taken out of any holder that
                // held it before it is reused.
                view = detach(headerLayout);
                break;
            case FOOTER_VIEW:
                view = detach(footerLayout);
                break;
            case EMPTY_VIEW:
                view = detach(emptyLayout);
                break;
            default:
                // A type with no registered layout falls back to mLayoutResId.
                int layout = layouts.size() > 0 ? layouts.get(viewType, mLayoutResId) : mLayoutResId;
                view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        K holder = createBaseViewHolder(view);
        if (!isSpecial(viewType)) {
            view.setOnClickListener(v -> {
                // Header, footer and empty slots get no row listener; the negative check drops
                // clicks whose position does not map to a data row.
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        return holder;
    }

    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Special slots show their own wrapped views and have nothing to bind.
        if (isSpecial(holder.getItemViewType())) {
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
        // convert runs first so that it can register child ids through addOnClickListener; the ids
        // stay on the holder, so the listeners are set again on each bind.
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    int index = holder.getAdapterPosition() - getHeaderLayoutCount();
                    if (onItemChildClickListener != null && index >= 0) {
                        onItemChildClickListener.onItemChildClick(this, v, index);
                    }
                });
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Special slots fill the whole row; data rows take 1 span unless a lookup was
                    // set, which then receives the data index.
                    if (isSpecial(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return spanSizeLookup == null ? 1
                            : spanSizeLookup.getSpanSize(grid, position - getHeaderLayoutCount());
                }
            });
        }
    }
}

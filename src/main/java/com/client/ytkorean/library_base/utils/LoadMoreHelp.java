package com.client.ytkorean.library_base.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseRecyclerAdapter;

/**
 * Paging for a list: keeps the page index and size, asks for the next page when the list is
 * scrolled to its end, and knows when the last page has come.
 */
public class LoadMoreHelp {
    private int pageIndex = 1;
    private int pageSize = 20;
    private boolean loading;
    private boolean hasMore = true;
    private boolean showLoadMoreEnd = true;
    private BaseRecyclerAdapter<?, ?> adapter;
    private RecyclerView recyclerView;
    private TextView endView;

    /** The next page not yet loaded (from 1). */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Whether a "no more" line is shown under the last page. */
    public void setShowLoadMoreEnd(boolean showLoadMoreEnd) {
        this.showLoadMoreEnd = showLoadMoreEnd;
    }

    /** Runs loadMore (which requests page getPageIndex()) whenever the list reaches its end. */
    public void init(RecyclerView recyclerView, BaseRecyclerAdapter<?, ?> adapter, Runnable loadMore) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !loading && hasMore && !view.canScrollVertically(1)) {
                    loading = true;
                    loadMore.run();
                }
            }
        });
    }

    /** Starts again at the first page and runs reload. */
    public void onRefresh(Runnable reload) {
        pageIndex = 1;
        hasMore = true;
        loading = false;
        setEndShown(false);
        reload.run();
    }

    /**
     * A page came: the first page replaces the list, later ones are appended, and the page index
     * moves on to the next page. A page shorter than the page size is the last one; a page that
     * comes after it (asked for again) is handed on to neither, until paging starts again at 1.
     */
    public void onRequestComplete(int count, Runnable replace, Runnable append) {
        loading = false;
        if (pageIndex == 1) {
            replace.run();
        } else if (hasMore) {
            append.run();
        } else {
            return;
        }
        hasMore = count >= pageSize;
        pageIndex++;
        setEndShown(!hasMore && showLoadMoreEnd && pageIndex > 2);
    }

    private void setEndShown(boolean shown) {
        if (adapter == null) {
            return;
        }
        if (shown && endView == null) {
            endView = new TextView(recyclerView.getContext());
            endView.setText("没有更多了");
            endView.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dip2px(endView.getContext(), 12);
            endView.setPadding(0, padding, 0, padding);
            adapter.setFooterView(endView);
        }
        if (endView != null) {
            endView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}

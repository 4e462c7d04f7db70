package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.utils.LoadMoreHelp;

import kotlin.jvm.functions.Function0;

/**
 * Paging for a list under the names the class screens use: the page asked for next, its size,
 * and loading the next page when the list reaches its end.
 */
public class PageLoader extends LoadMoreHelp {
    public int getPage() {
        return getPageIndex();
    }

    public void setPage(int page) {
        setPageIndex(page);
    }

    /** Runs loadPage, which requests getPage(), whenever the list is scrolled to its end. */
    public void bind(RecyclerView recyclerView, SelfClassAdapter adapter, Function0<StickyChangeResult> loadPage) {
        setShowLoadMoreEnd(false);
        init(recyclerView, adapter, loadPage::invoke);
    }
}

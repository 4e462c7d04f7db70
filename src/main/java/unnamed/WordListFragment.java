/*
 * Shows one kind of lexicon word (the type argument) as a growing list, fetched through
 * WordListPresenter one page at a time with LoadMoreHelp tracking page index and size. A request
 * goes out when the list first opens, when LoadMoreHelp sees the end reached, when message 99
 * arrives, or when tab 0 gets an id-less RefreshEvent. The loading flag lets only one request run
 * at a time. Results come back through the WordListView callbacks, which either replace or extend
 * the adapter's data; extending it also posts the new ids on the event bus so an open detail pager
 * can grow.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.utils.LoadMoreHelp;
import com.raltavio.client.R;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.WordListBean;
import com.raltavio.client.ui.study.worddetail.WordDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the word list: the lexicon's words of one kind, a page at a time (LoadMoreHelp), the
 * next one when the list is scrolled to its end. A word opens the detail pager over the loaded
 * words; when the pager nears their end this tab loads the next page (message 99, or a
 * RefreshEvent without ids on the first tab) and hands the new ids on.
 */
public class WordListFragment extends Fragment implements WordListView {
    private WordListPresenter presenter;
    /**
     * The adapter starts without data; the first loaded page fills it.
     */
    private final WordAdapter adapter = new WordAdapter();
    private final LoadMoreHelp loadMoreHelp = new LoadMoreHelp();
    private int type;
    /**
     * This is true from the moment a request is sent until onWordListLoaded or onError clears it.
     */
    private boolean loading;
    /** Message 99 loads the next page. */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 99) {
            loadPage();
        }
        // Returning true marks every message as handled, including ones other than 99.
        return true;
    });

    public static WordListFragment newInstance(int type) {
        WordListFragment fragment = new WordListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws unless the fragment was built through newInstance, which stores
        // "type".
        type = requireArguments().getInt("type");
        presenter = new WordListPresenter(this);
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_word_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The ids of all words loaded so far are passed with the tapped position as "index",
            // so the detail screen can page across every loaded word starting at the tapped one.
            ArrayList<Integer> ids = new ArrayList<>();
            for (WordListBean.DataBean word : adapter.getData()) {
                ids.add(word.getId());
            }
            startActivity(new Intent(getContext(), WordDetailActivity.class)
                    .putIntegerArrayListExtra("ids", ids).putExtra("index", position));
        });
        // Registration here is paired with unregister in onDestroyView, so events reach the
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        // LoadMoreHelp is initialised before the first loadPage, so that request already uses its
        // page index and size.
        loadMoreHelp.init(list, adapter, this::loadPage);
        loadPage();
        return list;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroyView();
    }

    /** Asks for the next page not loaded yet, unless a page is on its way. */
    private void loadPage() {
        // Scrolling, message 99 and a RefreshEvent can all arrive while a page is in flight;
        // without this guard the same page could be requested twice.
        if (loading) {
            return;
        }
        loading = true;
        presenter.loadWordList(type, loadMoreHelp.getPageIndex(), loadMoreHelp.getPageSize());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        // Events carrying ids are the ones this fragment posts after appending a page, so ignoring
        // them stops a page load from triggering another.
        if (type == 0 && event.getIdList() == null) {
            loadPage();
        }
    }

    @Override
    public void onWordListLoaded(WordListBean wordListBean) {
        loading = false;
        // A null data list becomes an empty one, so LoadMoreHelp receives a size of 0 rather than
        // a null.
        List<WordListBean.DataBean> words = wordListBean.getData() == null ? new ArrayList<>() : wordListBean.getData();
        // The first callback replaces the adapter's data and the second appends to it and
        // announces the new ids; LoadMoreHelp picks which one runs from the page it is on and the
        // count passed.
        loadMoreHelp.onRequestComplete(words.size(), () -> adapter.setNewData(words), () -> {
            adapter.addData(words);
            ArrayList<Integer> ids = new ArrayList<>();
            for (WordListBean.DataBean word : words) {
                ids.add(word.getId());
            }
            EventBus.getDefault().post(new RefreshEvent(ids));
        });
    }

    @Override
    public void onLexiconUpdated(LexiconUpdateBean lexiconUpdateBean) {
    }

    @Override
    public void onError(String message) {
        // Clearing the flag on failure lets the next scroll or message retry the same page.
        loading = false;
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String msg) {
        // onFail takes the same path as onError, so both reset loading and show the message.
        onError(msg);
    }

    private static class WordAdapter extends BaseRecyclerAdapter<WordListBean.DataBean, BaseViewHolder> {
        WordAdapter() {
            super(R.layout.item_word_list_word, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, WordListBean.DataBean item) {
            // A null pseudonym leaves the word followed only by the two spaces.
            helper.setText(R.id.wordListWord, item.getWord() + "  " + (item.getPseudonym() == null ? "" : item.getPseudonym()))
                    .setText(R.id.wordListTranslation, item.getTranslation());
        }
    }
}

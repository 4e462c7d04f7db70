package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.module.lexicon.LineLexiconData;

import java.util.ArrayList;

/**
 * One category's page of the paged lexicon picker: its lexicons, one a row.
 */
public class LexiconPageFragment extends Fragment {
    private ArrayList<LineLexiconData> rows = new ArrayList<>();
    private LineLexiconAdapter adapter;

    public static LexiconPageFragment newInstance(ArrayList<LineLexiconData> rows) {
        LexiconPageFragment fragment = new LexiconPageFragment();
        fragment.rows = rows;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new LineLexiconAdapter(null);
        list.setAdapter(adapter);
        adapter.setData(rows);
        return list;
    }

    /** Redraws the rows, e.g. after the lexicons' progress changed. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.module.lexicon.LineLexiconData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * One category's page of the paged lexicon picker: its lexicons, one a row.
 */
public class LexiconPageFragment extends Fragment {
    private static final String ROWS = "rows";
    private ArrayList<LineLexiconData> rows = new ArrayList<>();
    private LineLexiconAdapter adapter;

    public static LexiconPageFragment newInstance(ArrayList<LineLexiconData> rows) {
        LexiconPageFragment fragment = new LexiconPageFragment();
        fragment.rows = rows;
        return fragment;
    }

    /** The rows are saved with the page, so a page the system recreates still lists them. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ROWS, new Gson().toJson(rows));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            rows = new Gson().fromJson(savedInstanceState.getString(ROWS), new TypeToken<ArrayList<LineLexiconData>>() {
            }.getType());
        }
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

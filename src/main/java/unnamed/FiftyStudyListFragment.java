package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltavio.client.R;
import com.raltavio.client.module.fifty.FiftyTonesBean;
import com.raltavio.client.module.fifty.FiftyWordDetailBean;
import com.raltavio.client.utils.MyMediaPlayerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fifty-sound table, five kana a line; a kana shows its detail below the table and plays its
 * sound.
 */
public class FiftyStudyListFragment extends Fragment implements FiftyStudyListView {
    private FiftyStudyListPresenter presenter;
    private final KanaAdapter adapter = new KanaAdapter();
    private TextView detailText;

    public static FiftyStudyListFragment newInstance() {
        return new FiftyStudyListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fifty_study_list, container, false);
        RecyclerView table = root.findViewById(R.id.fiftyTable);
        detailText = root.findViewById(R.id.fiftyDetail);
        table.setLayoutManager(new GridLayoutManager(getContext(), 5));
        table.setAdapter(adapter);
        presenter = new FiftyStudyListPresenter(this);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (adapter.getItem(position).getIsBlank() != 1) {
                presenter.loadWordDetail(adapter.getItem(position).getId());
            }
        });
        presenter.loadFiftyTones();
        return root;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showFiftyTones(FiftyTonesBean tonesBean) {
        List<FiftyTonesBean.DataBean.VocabularysBean> kana = new ArrayList<>();
        if (tonesBean.getData() != null) {
            for (FiftyTonesBean.DataBean line : tonesBean.getData()) {
                kana.addAll(line.getVocabularys());
            }
        }
        adapter.setNewData(kana);
    }

    @Override
    public void showWordDetail(FiftyWordDetailBean detailBean) {
        if (detailBean.getData() == null || detailBean.getData().isEmpty()) {
            return;
        }
        FiftyWordDetailBean.DataBean kana = detailBean.getData().get(0);
        detailText.setText(kana.getHiraganaWord() + " " + kana.getKatakanaWord() + " [" + kana.getRome() + "]\n"
                + kana.getPronounceSkill() + "\n" + kana.getTablesMemory());
        for (FiftyTonesBean.DataBean.VocabularysBean cell : adapter.getData()) {
            if (cell.getId() == kana.getId() && !cell.isStudy()) {
                cell.setStudy(true);
                adapter.notifyDataSetChanged();
            }
        }
        if (kana.getAudioUrl() != null && !kana.getAudioUrl().isEmpty()) {
            MyMediaPlayerUtil.getInstance().PlayAudio(kana.getAudioUrl());
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private static class KanaAdapter extends BaseRecyclerAdapter<FiftyTonesBean.DataBean.VocabularysBean, BaseViewHolder> {
        KanaAdapter() {
            super(R.layout.item_fifty_kana, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, FiftyTonesBean.DataBean.VocabularysBean item) {
            helper.setText(R.id.kanaText, item.getIsBlank() == 1 ? "" : item.getHiraganaWord() + "\n" + item.getRome())
                    .setTextColor(R.id.kanaText, item.isStudy() ? Color.parseColor("#FF637C") : Color.parseColor("#333333"));
        }
    }
}

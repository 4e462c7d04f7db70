/*
 * Binds a word group's words to study cards. The reading line follows pronModel, and changing it
 * rebinds every card. Child-view taps go to the MessageView given at construction with the tapped
 * view and position, so the screen tells the buttons apart by view id.
 */
package unnamed;

import android.text.TextUtils;

import com.raltavio.client.R;
import com.raltavio.client.module.word.DetailWordBean;

/**
 * The study cards of a word group, one word a card. Taps on a card's buttons go to the screen as
 * MessageView.onItemClick.
 */
public class StudyWordAdapter extends BaseRecyclerAdapter<DetailWordBean.DataBean, BaseViewHolder> {
    /** 1 shows the kana reading, 2 the romaji. */
    private int pronModel = 1;

    public StudyWordAdapter(MessageView messageView) {
        // Passes null as the initial data; the words are set later through the base adapter.
        super(R.layout.item_study_word, null);
        setOnItemChildClickListener((adapter, view, position) -> messageView.onItemClick(view, position));
    }

    public void setPronModel(int pronModel) {
        this.pronModel = pronModel;
        // A full rebind, since the reading line of every card depends on the mode.
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the adapter's own list in place, so getData must return a modifiable list.
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailWordBean.DataBean item) {
        // Only the first example is shown; an empty or null list gives an empty example line.
        boolean hasExample = item.getExampleList() != null && !item.getExampleList().isEmpty();
        // Any pronModel other than 1 shows the romaji. The flag given to setGone is true for the
        // example speaker when there is an example or original forms, for the word speaker when
        // the audio is non-empty, and always for the card switch. The filled collect icon is for
        // isCollection 1 only.
        helper.setText(R.id.studyWord, item.getWord())
                .setText(R.id.studyReading, pronModel == 1 ? item.getPseudonym() : item.getRomaji())
                .setText(R.id.studyTranslation, item.getTranslation())
                .setText(R.id.studyExample, hasExample ? item.getExampleList().get(0).getEnglish() : "")
                .setGone(R.id.speakExampleButton, hasExample || (item.getWordOriginals() != null && !item.getWordOriginals().isEmpty()))
                .setGone(R.id.speakBtn, !TextUtils.isEmpty(item.getAudio()))
                .setGone(R.id.switchCardbtn, true)
                .setImageResource(R.id.collectButton, item.getIsCollection() == 1
                        ? R.drawable.icon_word_content_collected_btn : R.drawable.icon_word_content_collect_btn)
                .addOnClickListener(R.id.deleteWordBtn, R.id.collectButton, R.id.switchCardbtn, R.id.speakBtn,
                        R.id.speakExampleButton, R.id.wordDetailBtn);
    }
}

package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.raltavio.client.R;
import com.raltavio.client.module.word.DetailWordBean;

import java.util.List;

/**
 * Example sentences of a word: the sentence, with the word picked out in the accent colour, its
 * translation, and an audio button (wordExampleListItemAudio) that goes to the child-click
 * listener.
 */
public class WordExampleAdapter extends BaseRecyclerAdapter<DetailWordBean.DataBean.ExampleListBean, BaseViewHolder> {
    private final String word;

    public WordExampleAdapter(List<DetailWordBean.DataBean.ExampleListBean> data, String word) {
        super(R.layout.item_word_example, data);
        this.word = word;
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailWordBean.DataBean.ExampleListBean item) {
        helper.setText(R.id.wordExampleListItemText, highlight(item.getEnglish()));
        helper.setText(R.id.wordExampleListItemTranslation, item.getChinese());
        helper.setGone(R.id.wordExampleListItemTranslation, !TextUtils.isEmpty(item.getChinese()));
        helper.addOnClickListener(R.id.wordExampleListItemAudio);
    }

    /** The sentence with each occurrence of the word coloured. */
    private CharSequence highlight(String sentence) {
        if (TextUtils.isEmpty(sentence) || TextUtils.isEmpty(word)) {
            return sentence;
        }
        SpannableString text = new SpannableString(sentence);
        int color = ContextCompat.getColor(mContext,
                MajiaUtils.isMajiabao() ? R.color.practice_majia_accent : R.color.practice_accent);
        for (int from = sentence.indexOf(word); from >= 0; from = sentence.indexOf(word, from + word.length())) {
            text.setSpan(new ForegroundColorSpan(color), from, from + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}

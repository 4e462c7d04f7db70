/*
 * A detail card for one word that inflates its own layout, fills it from a DetailWordBean.DataBean
 * and lists its example sentences and originals in two RecyclerViews. The constructors inflate and
 * look up every child once; setInfo then fills the card and may be called again to show another
 * word. The host wires clicks through setListeners and tells the views apart by id.
 * toggleCollection reads the wordData stored by setInfo, so it must follow setInfo.
 * onDetachedFromWindow and releaseViews drop data and view references, after which setInfo has to
 * run again before the card is used.
 */
package com.raltavio.client.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.raltavio.client.R;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.utils.AnimUtils;
import com.raltavio.client.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import per.goweii.roundedshadowlayout.RoundedShadowLayout;

import unnamed.BaseRecyclerAdapter;
import unnamed.WordExampleAdapter;

/**
 * Both constructors run initViews, so every view field is set before any setter can be called.
 */
public class WordDetailView extends FrameLayout {

    public String tag = "WordDetailView";

    public TextView wordView;
    public TextView translationView;
    public TextView pseudonymView;
    public ImageView audioButton;
    public TextView romajiView;
    public TextView kanjiView;
    public TextView levelView;
    public TextView tagView;
    public TextView noteView;
    public TextView pitchView;
    public TextView categoryView;
    public TextView moreView;
    public ImageView majiaIcon;
    public ImageView collectionButton;
    public RecyclerView exampleList;
    public RecyclerView originalList;
    public RoundedShadowLayout shadowLayout;

    public RelativeLayout exampleContainer;
    public RelativeLayout originalContainer;

    /**
     * Holds the bean passed to setInfo; the adapters' click handlers read audio URLs from it when
     * a click happens, not when setInfo runs.
     */
    public DetailWordBean.DataBean wordData;

    public WordExampleAdapter exampleAdapter;
    public WordExampleAdapter originalAdapter;

    public WordDetailView(Context context) {
        super(context);
        initViews();
    }

    public WordDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化各个view
     */
    public final void initViews() {
        // Inflating with this as root attaches the layout as a child and returns this view, so the
        // lookups below search this card. The local variable shadows the wordView field, which is
        // why the field is written as this.wordView.
        View wordView = View.inflate(getContext(), R.layout.layout_word_detail_item, this);
        this.wordView = wordView.findViewById(R.id.wordDetailItemWord);
        this.translationView = wordView.findViewById(R.id.wordDetailItemTranslation);
        this.pseudonymView = wordView.findViewById(R.id.wordDetailItemPseudonym);
        this.audioButton = wordView.findViewById(R.id.wordDetailItemAudio);
        this.romajiView = wordView.findViewById(R.id.wordDetailItemRomaji);
        this.kanjiView = wordView.findViewById(R.id.wordDetailItemKanji);
        this.levelView = wordView.findViewById(R.id.wordDetailItemLevel);
        this.tagView = wordView.findViewById(R.id.wordDetailItemTag);
        this.noteView = wordView.findViewById(R.id.wordDetailItemNote);
        this.pitchView = wordView.findViewById(R.id.wordDetailItemPitch);
        this.categoryView = wordView.findViewById(R.id.wordDetailItemCatalogue);
        this.moreView = wordView.findViewById(R.id.wordDetailItemMore);
        this.exampleContainer = wordView.findViewById(R.id.wordDetailItemExampleContainer);
        this.originalContainer = wordView.findViewById(R.id.wordDetailItemOriginalContainer);
        this.majiaIcon = wordView.findViewById(R.id.wordDetailItemMoreMajiaIcon);
        this.collectionButton = wordView.findViewById(R.id.wordDetailItemCollection);
        this.exampleList = wordView.findViewById(R.id.wordDetailItemExampleList);
        this.originalList = wordView.findViewById(R.id.wordDetailItemOriginalList);
        this.shadowLayout = wordView.findViewById(R.id.wordDetailItemShadowLayout);


        // Each list gets its own vertical LinearLayoutManager, since a RecyclerView lays out no
        // items without one.
        exampleList.setLayoutManager(new LinearLayoutManager(getContext()));
        originalList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The tint and the icon below are both picked from MajiaUtils.isMajiabao(), so the two
        // always follow the same flag.
        audioButton.setColorFilter(Color.parseColor(MajiaUtils.isMajiabao() ? "#906CFF" : "#FF637C"));
        majiaIcon.setImageResource(MajiaUtils.isMajiabao() ? R.drawable.icon_majiabao_a : R.drawable.icon_majiabao_p);
    }

    /**
     * true hides the button with GONE, so it takes no space; false shows it.
     */
    public void setCollectionHidden(boolean isCollectionHidden) {
        if (isCollectionHidden) {
            collectionButton.setVisibility(View.GONE);
        } else {
            collectionButton.setVisibility(View.VISIBLE);
        }
    }

    public void setMajiaIconHidden(boolean isMajiaIconHidden) {
        if (isMajiaIconHidden) {
            majiaIcon.setVisibility(View.GONE);
        } else {
            majiaIcon.setVisibility(View.VISIBLE);
        }
        int visibility = majiaIcon.getVisibility();
    }

    public DetailWordBean.DataBean getmWordData() {
        return wordData;
    }

    /**
     * 设置监听
     */
    public View.OnClickListener clickListener;
    public BaseRecyclerAdapter.OnItemChildClickListener itemClickListener;
    /**
     * One listener serves all three buttons, so it must tell them apart by view id. The item
     * listener is only stored; the adapters built in setInfo install their own child-click
     * handlers.
     */
    public void setListeners(View.OnClickListener clickListener, BaseRecyclerAdapter.OnItemChildClickListener itemClickListener) {
        this.clickListener = clickListener;
        audioButton.setOnClickListener(clickListener);
        majiaIcon.setOnClickListener(clickListener);
        collectionButton.setOnClickListener(clickListener);
        this.itemClickListener = itemClickListener;
    }

    /**
     * 解除引用
     */
    @Override
    public void onDetachedFromWindow() {
        // super runs first; afterwards the word reference is dropped, so toggleCollection needs a
        // new setInfo call before it can be used.
        super.onDetachedFromWindow();
        wordData = null;

        if (exampleList != null) {
            exampleList.removeAllViewsInLayout();
            if (exampleAdapter != null) {
                // An adapter reference is cleared only when its list held items; an adapter with
                // an empty list stays referenced.
                if (exampleAdapter.getData().size() > 0) {
                    exampleAdapter.getData().clear();
                    exampleAdapter = null;
                }
            }
        }

        if (originalList != null) {
            originalList.removeAllViewsInLayout();
            if (originalAdapter != null) {
                if (originalAdapter.getData().size() > 0) {
                    originalAdapter.getData().clear();
                    originalAdapter = null;
                }
            }
        }
    }

    /**
     * 设置单词内容
     */
    public void setInfo(DetailWordBean.DataBean wordData) {
        // wordData must not be null, since its getters are called right away.
        this.wordData = wordData;

        if (ListUtils.isEmpty(wordData.getExampleList())) {
            exampleContainer.setVisibility(GONE);
        } else {
            exampleContainer.setVisibility(VISIBLE);
        }

        // 给例句加上序号
        if (this.wordData.getExampleList() != null && this.wordData.getExampleList().size() > 0) {
            // Numbering is written into the bean itself: "text" becomes "1.text", "2.text" and so
            // on. A text that already starts with its number is left as it is.
            for (int i = 0; i < this.wordData.getExampleList().size(); i++) {
                String english = this.wordData.getExampleList().get(i).getEnglish();
                if (english == null || !english.startsWith((i + 1) + ".")) {
                    this.wordData.getExampleList().get(i).setEnglish((i + 1) + "." + english);
                }
            }
        }

        // The adapter is built even when the example list is empty or null; visibility alone hides
        // it through the container above.
        exampleAdapter = new WordExampleAdapter(this.wordData.getExampleList(), this.wordData.getWord());
        exampleList.setAdapter(exampleAdapter);
        exampleAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The audio URL is looked up by adapter position in the stored bean, so list order
                // and bean order must stay the same.
                if (view.findViewById(R.id.wordExampleListItemAudio) != null && view.findViewById(R.id.wordExampleListItemAudio) instanceof ImageView) {
                    AnimUtils.getInstance().startPlayAnim((ImageView) view.findViewById(R.id.wordExampleListItemAudio),
                            R.drawable.section_audio1,
                            WordDetailView.this.wordData.getExampleList().get(position).getAudioUrl(), R.drawable.ic_details_audio_bg_big);
                }
            }
        });


        if (this.wordData.getWordOriginals() != null && this.wordData.getWordOriginals().size() > 0) {
            originalContainer.setVisibility(VISIBLE);

            // Each original is wrapped in an ExampleListBean with only its text set, so the same
            // adapter class can draw it. The wrappers carry no audio URL, so the click handler
            // reads it from getWordOriginals at the same index.
            List<DetailWordBean.DataBean.ExampleListBean> wordOriginals = new ArrayList<>();
            for (int i = 0; i < this.wordData.getWordOriginals().size(); i++) {
                DetailWordBean.DataBean.ExampleListBean exampleListBean = new DetailWordBean.DataBean.ExampleListBean();
                exampleListBean.setEnglish(this.wordData.getWordOriginals().get(i).getOriginal());
                wordOriginals.add(exampleListBean);
            }

            originalAdapter = new WordExampleAdapter(wordOriginals, this.wordData.getWord());
            originalList.setAdapter(originalAdapter);
            originalAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {

                @Override
                public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                    if (view.findViewById(R.id.wordExampleListItemAudio) != null && view.findViewById(R.id.wordExampleListItemAudio) instanceof ImageView) {
                        AnimUtils.getInstance().startPlayAnim((ImageView) view.findViewById(R.id.wordExampleListItemAudio),
                                R.drawable.section_audio1,
                                WordDetailView.this.wordData.getWordOriginals().get(position).getAudioUrl(), R.drawable.ic_details_audio_bg_big);
                    }
                }
            });

        } else {
            originalContainer.setVisibility(GONE);
        }

        wordView.setText(wordData.getWord());
        // With an empty pseudonym the line is blank and the word type is dropped as well;
        // otherwise it reads pseudonym, a space, then the type if there is one, so "abc" and "n."
        // give "abc n.", and "abc" with no type gives "abc ".
        pseudonymView.setText(TextUtils.isEmpty(wordData.getPseudonym()) ? "" : wordData.getPseudonym() + " " +
                (TextUtils.isEmpty(wordData.getWordType()) ? "" : wordData.getWordType()));

        if (!(TextUtils.isEmpty(wordData.getRomaji()))) {
            romajiView.setVisibility(VISIBLE);
        } else {
            romajiView.setVisibility(GONE);
        }
        // When the romaji is set, the text is that romaji plus a trailing space, so "neko" shows
        // "neko ". When it is empty, the text becomes the word type, but the view was made GONE
        // just above.
        romajiView.setText(TextUtils.isEmpty(wordData.getRomaji()) ? "" + (TextUtils.isEmpty(wordData.getWordType()) ? "" : wordData.getWordType()) : wordData.getRomaji() + " ");


        // A button that is not GONE is updated. INVISIBLE keeps its layout space. A button
        // that is already GONE is left alone.
        if (audioButton.getVisibility() != GONE) {
            audioButton.setVisibility(TextUtils.isEmpty(wordData.getAudio()) ? INVISIBLE : VISIBLE);
        }
        translationView.setText(wordData.getTranslation());
        // Only the value 1 shows the collected icon; any other value shows the plain collect icon.
        collectionButton.setImageResource(wordData.getIsCollection() == 1 ? R.drawable.icon_word_content_collected_btn : R.drawable.icon_word_content_collect_btn);

    }

    public void refresh() {
    }

    /**
     * Only clears references and the lists' children; setInfo and setListeners use these fields,
     * so neither may be called afterwards.
     */
    public void releaseViews() {
        wordView = null;
        translationView = null;
        pseudonymView = null;
        romajiView = null;
        kanjiView = null;
        levelView = null;
        tagView = null;
        noteView = null;
        pitchView = null;
        categoryView = null;
        moreView = null;
        majiaIcon = null;
        collectionButton = null;

        // Children are removed while the references still exist, because they are nulled just
        // below.
        if (exampleList != null && exampleList.getChildCount() > 0) {
            exampleList.removeAllViewsInLayout();
        }

        if (originalList != null && originalList.getChildCount() > 0) {
            originalList.removeAllViewsInLayout();
        }

        if (exampleContainer != null && exampleContainer.getChildCount() > 0) {
            exampleContainer.removeAllViewsInLayout();
        }

        if (originalContainer != null && originalContainer.getChildCount() > 0) {
            originalContainer.removeAllViewsInLayout();
        }

        exampleList = null;
        originalList = null;
        exampleContainer = null;
        originalContainer = null;
    }

    /**
     * toggles collection
     */
    public boolean toggleCollection() {
        // A value of 1 becomes 0 and any other value becomes 1. The bean itself is changed, and
        // the return value is the new state, true when collected.
        wordData.setIsCollection(wordData.getIsCollection() == 1 ? 0 : 1);
        collectionButton.setImageResource(wordData.getIsCollection() == 1 ? R.drawable.icon_word_content_collected_btn : R.drawable.icon_word_content_collect_btn);
        return wordData.getIsCollection() == 1;
    }
}

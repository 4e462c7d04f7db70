package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;

/**
 * The word radio's lexicon was changed in the lexicon picker.
 */
public class ChangeLexiconEvent {
    private final LexiconInfoBean.DataBean.LexiconListBean lexicon;

    public ChangeLexiconEvent(LexiconInfoBean.DataBean.LexiconListBean lexicon) {
        this.lexicon = lexicon;
    }

    public LexiconInfoBean.DataBean.LexiconListBean getLexicon() {
        return lexicon;
    }
}

/*
 * An immutable event carrying the lexicon newly picked for the collected-words list. It is set
 * once in the constructor and read by subscribers through getLexicon.
 */
package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;

/**
 * Another lexicon was picked for the collected-words list.
 */
public class EditCollectLexiconEvent {
    private final LexiconInfoBean.DataBean.LexiconListBean lexicon;

    public EditCollectLexiconEvent(LexiconInfoBean.DataBean.LexiconListBean lexicon) {
        this.lexicon = lexicon;
    }

    public LexiconInfoBean.DataBean.LexiconListBean getLexicon() {
        return lexicon;
    }
}

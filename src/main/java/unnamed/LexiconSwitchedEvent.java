package unnamed;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;

/**
 * The user switched the lexicon being studied; screens that show it update.
 */
public class LexiconSwitchedEvent {
    private final LexiconInfoBean.DataBean.LexiconListBean lexicon;

    public LexiconSwitchedEvent(LexiconInfoBean.DataBean.LexiconListBean lexicon) {
        this.lexicon = lexicon;
    }

    public LexiconInfoBean.DataBean.LexiconListBean getLexicon() {
        return lexicon;
    }
}

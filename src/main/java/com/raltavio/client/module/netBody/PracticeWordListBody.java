package com.raltavio.client.module.netBody;

import java.util.List;

/**
 * Asks for the questions of a practice round: the words to practise, in which lexicon, by which
 * modes. Also kept as JSON to ask again when a round is resumed.
 */
public class PracticeWordListBody {
    private int lexiconId;
    private List<Integer> wordIds;
    private List<Integer> modeIds;

    public void setLexiconId(int lexiconId) {
        this.lexiconId = lexiconId;
    }

    public List<Integer> getWordIds() {
        return wordIds;
    }

    public void setWordIds(List<Integer> wordIds) {
        this.wordIds = wordIds;
    }

    public void setModeIds(List<Integer> modeIds) {
        this.modeIds = modeIds;
    }
}

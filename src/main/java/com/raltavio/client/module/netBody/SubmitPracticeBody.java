package com.raltavio.client.module.netBody;

import java.util.List;

/**
 * The result of a study or practice round of a word group: each word with its new status.
 */
public class SubmitPracticeBody {
    /** 1 study or practice, 2 review. */
    private int status;
    private int groupId;
    private int lexiconId;
    private List<WordsBean> words;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setLexiconId(int lexiconId) {
        this.lexiconId = lexiconId;
    }

    public void setWords(List<WordsBean> words) {
        this.words = words;
    }

    /** One word and its status after the round. */
    public static class WordsBean {
        private int wordId;
        private int status;

        public WordsBean(int wordId, int status) {
            this.wordId = wordId;
            this.status = status;
        }
    }
}

package com.raltavio.client.module.word;

import java.io.Serializable;
import java.util.List;

/**
 * The words of a practice round with the result for each, handed from screen to screen and kept
 * as JSON to resume a round.
 */
public class WordVerifyBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One word and how it went. */
    public static class DataBean implements Serializable {
        private int id;
        private String word;
        private String translation;
        /** 2 answered right, 3 answered wrong, 4 answer shown (sent as 3); other values as the server gives them. */
        private int wordStatus;
        /** On the result screen: 2 ticked (in the error book), 1 not ticked, 0 as answered. */
        private int checked;

        public DataBean(int id, String word, String translation, int wordStatus) {
            this.id = id;
            this.word = word;
            this.translation = translation;
            this.wordStatus = wordStatus;
        }

        public int getId() {
            return id;
        }

        public String getWord() {
            return word;
        }

        public String getTranslation() {
            return translation;
        }

        public int getWordStatus() {
            return wordStatus;
        }

        public void setWordStatus(int wordStatus) {
            this.wordStatus = wordStatus;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }
    }
}

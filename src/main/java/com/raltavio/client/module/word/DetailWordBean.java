package com.raltavio.client.module.word;

import com.raltavio.client.module.BaseDataT;

import java.io.Serializable;
import java.util.List;

/**
 * One word with its details: reading, translation, examples, original sentences and the user's
 * state for it.
 */
public class DetailWordBean extends BaseDataT<DetailWordBean.DataBean> {

    /**
     * A word. Two beans are the same word when their ids match, so a list of practice questions
     * can be reduced to its distinct words.
     */
    public static class DataBean implements Serializable {
        private int id;
        /** The lexicon the word belongs to. */
        private int lexiconId;
        private String word;
        private String pseudonym;
        private String wordType;
        private String romaji;
        private String audio;
        private String translation;
        private int isCollection;
        /** The study state of the word, 0 to 4. */
        private int wordStatus;
        /** How often the word was answered right in this session. */
        private int isMaster;
        private List<ExampleListBean> exampleList;
        private List<WordOriginalsBean> wordOriginals;

        public int getId() {
            return id;
        }

        public int getLexiconId() {
            return lexiconId;
        }

        public String getWord() {
            return word;
        }

        public String getPseudonym() {
            return pseudonym;
        }

        public String getWordType() {
            return wordType;
        }

        public String getRomaji() {
            return romaji;
        }

        public String getAudio() {
            return audio;
        }

        public String getTranslation() {
            return translation;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public int getWordStatus() {
            return wordStatus;
        }

        public void setWordStatus(int wordStatus) {
            this.wordStatus = wordStatus;
        }

        public int getIsMaster() {
            return isMaster;
        }

        public void setIsMaster(int isMaster) {
            this.isMaster = isMaster;
        }

        public List<ExampleListBean> getExampleList() {
            return exampleList;
        }

        public List<WordOriginalsBean> getWordOriginals() {
            return wordOriginals;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof DataBean && ((DataBean) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        /** An example sentence with its translation and audio. */
        public static class ExampleListBean implements Serializable {
            private String english;
            private String chinese;
            private String audioUrl;

            public String getEnglish() {
                return english;
            }

            public void setEnglish(String english) {
                this.english = english;
            }

            public String getChinese() {
                return chinese;
            }

            public String getAudioUrl() {
                return audioUrl;
            }
        }

        /** A sentence from an original text that uses the word. */
        public static class WordOriginalsBean implements Serializable {
            private String original;
            private String audioUrl;

            public String getOriginal() {
                return original;
            }

            public String getAudioUrl() {
                return audioUrl;
            }
        }
    }
}

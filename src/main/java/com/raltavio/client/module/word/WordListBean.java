/*
 * Holds short-form word beans in a list response. Next to the no-argument constructor, a
 * four-value constructor builds beans from other sources, as YanShiDetailBean does when it turns
 * sentences into radio words.
 */
package com.raltavio.client.module.word;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

/**
 * A list of words in short form (collected words, the words of a radio list ...).
 */
public class WordListBean extends BaseDataT<List<WordListBean.DataBean>> {

    /** A word in short form. */
    public static class DataBean {
        private int id;
        private String word;
        private String pseudonym;
        private String translation;
        private String audio;
        private int isCollection;

        public DataBean() {
        }

        /**
         * Beans built this way keep id and isCollection at 0, so they carry no word id of their
         * own.
         */
        public DataBean(String word, String pseudonym, String translation, String audio) {
            this.word = word;
            this.pseudonym = pseudonym;
            this.translation = translation;
            this.audio = audio;
        }

        public int getId() {
            return id;
        }

        public String getWord() {
            return word;
        }

        public String getPseudonym() {
            return pseudonym;
        }

        public String getTranslation() {
            return translation;
        }

        public String getAudio() {
            return audio;
        }

        public int getIsCollection() {
            return isCollection;
        }

        /**
         * The only setter, so the collected state can be flipped on an existing bean in place.
         */
        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }
    }
}

/*
 * Wraps a search result as a list of entries, each pairing a word with its translation.
 */
package com.raltavio.client.module.main;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

/**
 * The words that match a search.
 */
public class WordListBean extends BaseDataT<List<WordListBean.DataBean>> {

    public static class DataBean {
        private String word;
        private String translation;

        public String getWord() {
            return word;
        }

        public String getTranslation() {
            return translation;
        }
    }
}

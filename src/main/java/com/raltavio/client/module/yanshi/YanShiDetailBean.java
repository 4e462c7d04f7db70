package com.raltavio.client.module.yanshi;

import com.raltavio.client.module.BaseDataT;
import com.raltavio.client.module.word.WordListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The sentences of a book, played by the radio like a word list.
 */
public class YanShiDetailBean extends BaseDataT<List<YanShiDetailBean.DataBean>> {

    /** The sentences as radio words: the sentence, its reading and its translation. */
    public List<WordListBean.DataBean> getWordList() {
        List<WordListBean.DataBean> words = new ArrayList<>();
        if (getData() != null) {
            for (DataBean item : getData()) {
                words.add(new WordListBean.DataBean(item.getKorean(), item.getPronunciation(),
                        item.getChinese(), item.getAudio()));
            }
        }
        return words;
    }

    /** One sentence. */
    public static class DataBean {
        private String korean;
        private String pronunciation;
        private String chinese;
        private String audio;

        public String getKorean() {
            return korean;
        }

        public String getPronunciation() {
            return pronunciation;
        }

        public String getChinese() {
            return chinese;
        }

        public String getAudio() {
            return audio;
        }
    }
}

/*
 * Models a vocabulary test payload. BaseDataT carries a DataBean, which holds a long count and a
 * list of questions. Each question holds a level, a score, a word and its answer options. The
 * three nested classes only store values; nothing here relates count to the list size or checks
 * the options' isAnswer values.
 */
package com.raltavio.client.module.vocabulary;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

public class VocabularyTestBean extends BaseDataT<VocabularyTestBean.DataBean> {

    public static class DataBean {
        private long count;
        /**
         * Stays null until setList is called or the payload fills it, so callers should check it
         * before iterating.
         */
        private List<DataBeanSub> list;

        public long getCount() {
            return count;
        }

        public List<DataBeanSub> getList() {
            return list;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public void setList(List<DataBeanSub> list) {
            this.list = list;
        }

        public static class DataBeanSub {
            private int level;
            /**
             * Null until set; each entry pairs a text with an isAnswer flag.
             */
            private List<DataBeanOption> options;
            private int scores;
            private String word;

            public int getLevel() {
                return level;
            }

            public List<DataBeanOption> getOptions() {
                return options;
            }

            public int getScores() {
                return scores;
            }

            public String getWord() {
                return word;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setOptions(List<DataBeanOption> options) {
                this.options = options;
            }

            public void setScores(int scores) {
                this.scores = scores;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public static class DataBeanOption {
                private int isAnswer;
                private String text;

                /**
                 * Sets only the text, so isAnswer keeps the int default 0 until setIsAnswer is
                 * called.
                 */
                public DataBeanOption(String text) {
                    this.text = text;
                }

                public int getIsAnswer() {
                    return isAnswer;
                }

                public String getText() {
                    return text;
                }

                public void setIsAnswer(int isAnswer) {
                    this.isAnswer = isAnswer;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }
}

package com.raltavio.client.module.practice;

import com.raltavio.client.module.BaseDataT;
import com.raltavio.client.module.word.DetailWordBean;

import java.util.List;

/**
 * The questions of a practice round. The whole bean is also kept as JSON to resume a round.
 */
public class PracticeListBean extends BaseDataT<List<PracticeListBean.DataBean>> {

    /** One question about one word. */
    public static class DataBean {
        /** The question type, 1 to 6 (4 is the audio choice, 5 the typed answer, 6 the reading card). */
        private int type;
        private DetailWordBean.DataBean word;
        /** The question text, or an http URL of its audio. */
        private String theme;
        /** The id of the right option, or the expected text for a typed answer. */
        private String result;
        private List<SelectsBean> selects;

        public int getType() {
            return type;
        }

        public DetailWordBean.DataBean getWord() {
            return word;
        }

        public String getTheme() {
            return theme;
        }

        public String getResult() {
            return result;
        }

        public List<SelectsBean> getSelects() {
            return selects;
        }

        /** One answer option. */
        public static class SelectsBean {
            private int id;
            /** The option text, or an http URL of its audio. */
            private String content;
            /** 0 not chosen, 1 chosen and right, 2 chosen and wrong, 3 unsure, 4 the right one shown. */
            private int isRight;

            public SelectsBean(int id, String content) {
                this.id = id;
                this.content = content;
            }

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public int getIsRight() {
                return isRight;
            }

            public void setIsRight(int isRight) {
                this.isRight = isRight;
            }
        }
    }
}

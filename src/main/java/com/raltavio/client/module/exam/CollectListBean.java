package com.raltavio.client.module.exam;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

/**
 * How many questions of each type the user has collected (or got wrong).
 */
public class CollectListBean extends BaseDataT<List<CollectListBean.DataBean>> {

    public static class DataBean {
        private int questionType;
        private String questionTypeName;
        private int num;

        public int getQuestionType() {
            return questionType;
        }

        public String getQuestionTypeName() {
            return questionTypeName;
        }

        public int getNum() {
            return num;
        }
    }
}

/*
 * Carries the server's list of exam categories, each pairing a category number with its name.
 */
package com.raltavio.client.module.exam;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

/**
 * The exam categories, one tab each.
 */
public class ExamTypeBean extends BaseDataT<List<ExamTypeBean.DataBean>> {

    public static class DataBean {
        /**
         * The number that identifies the category, separate from its displayed name.
         */
        private int examCategory;
        private String examCategoryName;

        public int getExamCategory() {
            return examCategory;
        }

        public String getExamCategoryName() {
            return examCategoryName;
        }
    }
}

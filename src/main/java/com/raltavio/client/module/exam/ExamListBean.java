package com.raltavio.client.module.exam;

import com.raltavio.client.module.BaseDataT;

import java.io.Serializable;
import java.util.List;

/**
 * The exams the user can take. An exam is handed to its screen as a Serializable extra.
 */
public class ExamListBean extends BaseDataT<List<ExamListBean.DataBean>> {

    /** One exam and its papers. */
    public static class DataBean implements Serializable {
        private int id;
        private String examName;
        private String imageUrl;
        /** How many people have taken it. */
        private int examUserNum;
        private List<ExamDetailBean> examDetail;

        public int getId() {
            return id;
        }

        public String getExamName() {
            return examName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getExamUserNum() {
            return examUserNum;
        }

        public List<ExamDetailBean> getExamDetail() {
            return examDetail;
        }

        /** One paper of the exam. */
        public static class ExamDetailBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

package com.raltavio.client.module.unit;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

/**
 * The units of a lexicon, each with its lessons; a lesson holds its word groups once they are
 * loaded.
 */
public class UnitListBean extends BaseDataT<List<UnitListBean.DataBean>> {

    /** A unit. */
    public static class DataBean {
        private String name;
        private List<LessonListBean> lessonList;
        /** Whether the unit is expanded in the list; kept on the device. */
        private boolean open;

        public String getName() {
            return name;
        }

        public List<LessonListBean> getLessonList() {
            return lessonList;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        /** A lesson of the unit. */
        public static class LessonListBean {
            private int id;
            private String name;
            private int wordCount;
            /** Words of the lesson the user has studied. */
            private int learningCount;
            /** Whether the lesson is expanded in the list; kept on the device. */
            private boolean open;
            /** The lesson's word groups, once loaded. */
            private List<GroupListBean.DataBean> subList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getWordCount() {
                return wordCount;
            }

            public int getLearningCount() {
                return learningCount;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public List<GroupListBean.DataBean> getSubList() {
                return subList;
            }

            public void setSubList(List<GroupListBean.DataBean> subList) {
                this.subList = subList;
            }
        }
    }
}

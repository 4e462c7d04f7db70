package com.raltavio.client.module.exam;

import com.raltavio.client.module.BaseDataT;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of an exam paper, by category.
 */
public class ExamQuestionListBean extends BaseDataT<List<ExamQuestionListBean.DataBean>> {

    /** Never null: a missing list is replaced by an empty one that stays in the bean. */
    @Override
    public List<DataBean> getData() {
        if (super.getData() == null) {
            setData(new ArrayList<DataBean>());
        }
        return super.getData();
    }

    /** One category of questions (listening, reading ...). */
    public static class DataBean {
        private String categoryName;
        private List<QuestionListBean> questionList;

        public String getCategoryName() {
            return categoryName;
        }

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        /**
         * Keeps, in place, only the sub-questions answered wrong, and only the questions that
         * still have one. Questions of codes 7 and 8 are written answers that are not marked here,
         * so they go.
         */
        public void getErrorList() {
            if (questionList == null) {
                return;
            }
            for (int i = questionList.size() - 1; i >= 0; i--) {
                QuestionListBean question = questionList.get(i);
                List<QuestionListBean.SubTitlesBean> subTitles = question.getSubTitles();
                if (subTitles != null && question.getQuestionCode() != 7 && question.getQuestionCode() != 8) {
                    for (int j = subTitles.size() - 1; j >= 0; j--) {
                        if (!subTitles.get(j).isWrong()) {
                            subTitles.remove(j);
                        }
                    }
                }
                if (subTitles == null || subTitles.isEmpty()
                        || question.getQuestionCode() == 7 || question.getQuestionCode() == 8) {
                    questionList.remove(i);
                }
            }
        }

        /** One question: a text or recording with one or more sub-questions. */
        public static class QuestionListBean {
            /** The kind of question; 7 and 8 are written answers. */
            private int questionCode;
            private String categoryName;
            /** The passage or prompt the sub-questions share. */
            private String title;
            /** The recording of a listening question, or null. */
            private String audio;
            private List<SubTitlesBean> subTitles;

            public int getQuestionCode() {
                return questionCode;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getTitle() {
                return title;
            }

            public String getAudio() {
                return audio;
            }

            public List<SubTitlesBean> getSubTitles() {
                return subTitles;
            }

            /** One sub-question with the right answer and the user's answer. */
            public static class SubTitlesBean {
                private int id;
                private int orderId;
                private String title;
                /** The choices, answered by letter (A for the first); none for written answers. */
                private List<String> options;
                /** The right answer; for written answers, the number of blanks. */
                private String answer;
                /** The user's answer. */
                private String uAnswer;
                /** The points the sub-question is worth. */
                private int grade;
                /** 1 when the user has collected it. */
                private int isCollect;

                public int getId() {
                    return id;
                }

                public int getOrderId() {
                    return orderId;
                }

                public String getTitle() {
                    return title;
                }

                public List<String> getOptions() {
                    return options;
                }

                public String getAnswer() {
                    return answer;
                }

                public String getUanswer() {
                    return uAnswer;
                }

                public int getGrade() {
                    return grade;
                }

                public int getIsCollect() {
                    return isCollect;
                }

                public void setIsCollect(int isCollect) {
                    this.isCollect = isCollect;
                }

                /** Whether the user's answer is not the right one (an unanswered one counts as wrong). */
                boolean isWrong() {
                    return answer == null ? uAnswer != null : !answer.equals(uAnswer);
                }
            }
        }
    }
}

/*
 * Request body for uploading answer data: an exam id plus two lists of SubjectivitysBean entries,
 * each entry holding one question's values. Every @SerializedName key equals its field name, so
 * renaming a field keeps its JSON key. Callers build entries with the ten-argument constructor and
 * add them to the lists. theSubjectivitys is read through a getter that creates the list on first
 * use.
 */
package com.client.ytkorean.library_base.module;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 *  上传作答数据实体
 */
public class UploadExamBody {

    @SerializedName("examId")
    private int examId;
    @SerializedName("subjectivitys")
    private List<SubjectivitysBean> subjectivitys;
    @SerializedName("theSubjectivitys")
    private List<SubjectivitysBean> theSubjectivitys;

    public int getExamId() {
        return examId;
    }

    /**
     * Returns null when no list was set, unlike getTheSubjectivitys.
     */
    public List<SubjectivitysBean> getSubjectivitys() {
        return subjectivitys;
    }

    /**
     * Creates an empty list lazily, so callers can add to it without a null check. The returned
     * list is the stored one, so additions appear in the serialized body. After
     * setTheSubjectivitys(null), the next call creates a fresh empty list.
     */
    public List<SubjectivitysBean> getTheSubjectivitys() {
        if(theSubjectivitys == null){
            theSubjectivitys = new ArrayList<>();
        }
        return theSubjectivitys;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setSubjectivitys(List<SubjectivitysBean> subjectivitys) {
        this.subjectivitys = subjectivitys;
    }

    public void setTheSubjectivitys(List<SubjectivitysBean> theSubjectivitys) {
        this.theSubjectivitys = theSubjectivitys;
    }

    public static class SubjectivitysBean{
        @SerializedName( "answer")
        private String answer;
        @SerializedName("grade")
        private int grade;
        @SerializedName("id")
        private int id;
        @SerializedName("isAnswer")
        private int isAnswer;
        @SerializedName("uAnswer")
        private String uAnswer;
        @SerializedName("questionCode")
        private int questionCode;
        @SerializedName("categoryName")
        private String categoryName;
        @SerializedName("orderId")
        private int orderId;
        @SerializedName("pager")
        private int pager;

        /**
         * The argument order differs from the field order: orderId comes first and index last. For
         * example, new SubjectivitysBean(3, "A", 5, 12, 1, "B", 7, "c", 2, 0) sets orderId 3,
         * answer "A", grade 5, id 12, pager 2 and index 0. Swapping two int arguments still
         * compiles, so check the positions.
         */
        public SubjectivitysBean(int orderId,String answer, int grade, int id, int isAnswer, String uAnswer, int questionCode, String categoryName,
                                 int pager,int index) {
            this.answer = answer;
            this.grade = grade;
            this.id = id;
            this.isAnswer = isAnswer;
            this.uAnswer = uAnswer;
            this.questionCode = questionCode;
            this.categoryName = categoryName;
            this.orderId = orderId;
            this.pager = pager;
            this.index = index;
        }

        /**
         * Declared after the constructor but serialized like the other fields, under the key
         * "index".
         */
        @SerializedName("index")
        private int index;

        public String getAnswer() {
            return answer;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getGrade() {
            return grade;
        }

        public int getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }

        public int getIsAnswer() {
            return isAnswer;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getPager() {
            return pager;
        }

        public int getQuestionCode() {
            return questionCode;
        }

        /**
         * The accessor capitalizes differently from the field, but the JSON key stays "uAnswer"
         * because of the annotation.
         */
        public String getUanswer() {
            return uAnswer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIsAnswer(int isAnswer) {
            this.isAnswer = isAnswer;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setPager(int pager) {
            this.pager = pager;
        }

        public void setQuestionCode(int questionCode) {
            this.questionCode = questionCode;
        }

        public void setUanswer(String uAnswer) {
            this.uAnswer = uAnswer;
        }
    }
}

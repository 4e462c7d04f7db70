/*
 * Models a Gson-parsed response wrapping one DataBean of practice counters: correct and mistake
 * counts, review, study and test counts, and today's study count. Both levels implement
 * Serializable, and every counter is an int that stays 0 when its key is missing, since Gson keeps
 * the field defaults.
 */
package com.raltavio.client.module.fifty;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Like FiftyWordDetailBean, it declares no serialVersionUID, so field changes alter the computed
 * one.
 */
public class UserPracticeBean implements Serializable {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Returns null when the response has no data object; there is no lazy default here as in
     * ExamResultBean.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The counters are independent values from the server; nothing here relates correct and
     * mistake to testCount, or todayStudyCount to studyCount.
     */
    public static class DataBean implements Serializable {
        /**
         * appReviewCount and reviewCount are separate keys and separate fields; neither getter
         * falls back on the other.
         */
        @SerializedName("appReviewCount")
        private int appReviewCount;
        @SerializedName("correct")
        private int correct;
        @SerializedName("mistake")
        private int mistake;
        @SerializedName("reviewCount")
        private int reviewCount;
        @SerializedName("studyCount")
        private int studyCount;
        @SerializedName("testCount")
        private int testCount;
        @SerializedName("todayStudyCount")
        private int todayStudyCount;

        public int getAppReviewCount() {
            return appReviewCount;
        }

        public int getCorrect() {
            return correct;
        }

        public int getMistake() {
            return mistake;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public int getStudyCount() {
            return studyCount;
        }

        public int getTestCount() {
            return testCount;
        }

        public int getTodayStudyCount() {
            return todayStudyCount;
        }

        public void setAppReviewCount(int appReviewCount) {
            this.appReviewCount = appReviewCount;
        }

        public void setCorrect(int correct) {
            this.correct = correct;
        }

        public void setMistake(int mistake) {
            this.mistake = mistake;
        }

        public void setReviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
        }

        public void setStudyCount(int studyCount) {
            this.studyCount = studyCount;
        }

        public void setTestCount(int testCount) {
            this.testCount = testCount;
        }

        public void setTodayStudyCount(int todayStudyCount) {
            this.todayStudyCount = todayStudyCount;
        }
    }
}

/*
 * Models a Gson-parsed study-plan response wrapping one DataBean with today's study count, a
 * vocabulary count and two info strings. Unlike UserPracticeBean, it does not implement
 * Serializable, so passing it to ObjectOutputStream throws NotSerializableException.
 */
package com.raltavio.client.module.fifty;

import com.google.gson.annotations.SerializedName;

public class UserStudyPlanBean {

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
     * Returns null when the response lacks a data object; callers must check before reading the
     * counts.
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

    public static class DataBean {
        /**
         * The JSON key is toDayStudyCount with a capital D, unlike todayStudyCount in
         * UserPracticeBean, and the SerializedName must keep that spelling for Gson to fill the
         * field.
         */
        @SerializedName("toDayStudyCount")
        private int toDayStudyCount;
        @SerializedName("vocabularyCount")
        private int vocabularyCount;
        /**
         * Both info strings are passed through as received; nothing here parses them.
         */
        @SerializedName("vocabularyHierarchyInfo")
        private String vocabularyHierarchyInfo;
        @SerializedName("vocabularyTypeInfo")
        private String vocabularyTypeInfo;

        public int getToDayStudyCount() {
            return toDayStudyCount;
        }

        public int getVocabularyCount() {
            return vocabularyCount;
        }

        public String getVocabularyHierarchyInfo() {
            return vocabularyHierarchyInfo;
        }

        public String getVocabularyTypeInfo() {
            return vocabularyTypeInfo;
        }

        public void setToDayStudyCount(int toDayStudyCount) {
            this.toDayStudyCount = toDayStudyCount;
        }

        public void setVocabularyCount(int vocabularyCount) {
            this.vocabularyCount = vocabularyCount;
        }

        public void setVocabularyHierarchyInfo(String vocabularyHierarchyInfo) {
            this.vocabularyHierarchyInfo = vocabularyHierarchyInfo;
        }

        public void setVocabularyTypeInfo(String vocabularyTypeInfo) {
            this.vocabularyTypeInfo = vocabularyTypeInfo;
        }
    }
}

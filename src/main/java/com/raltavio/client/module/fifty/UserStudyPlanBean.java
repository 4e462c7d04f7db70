package com.raltavio.client.module.fifty;

import unnamed.JsonField;

/**
 * Not Serializable, unlike UserPracticeBean, so it cannot be passed where Java serialization is
 * required.
 */
public class UserStudyPlanBean {

    @JsonField("code")
    private int code;
    @JsonField("data")
    private DataBean data;
    @JsonField("msg")
    private String msg;

    public int getCode() {
        return code;
    }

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
         * The JSON key is "toDayStudyCount" with a capital D, unlike "todayStudyCount" in
         * UserPracticeBean; the annotation must match the server key exactly.
         */
        @JsonField("toDayStudyCount")
        private int toDayStudyCount;
        @JsonField("vocabularyCount")
        private int vocabularyCount;
        /**
         * Both info fields are plain strings, stored as received without parsing.
         */
        @JsonField("vocabularyHierarchyInfo")
        private String vocabularyHierarchyInfo;
        @JsonField("vocabularyTypeInfo")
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

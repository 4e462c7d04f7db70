/*
 * Gson model of a response envelope whose data is a single question rather than a list. The
 * question has the same id, text, multiSelect and answer options as NewQuestionBean, plus an int
 * userLevel. Each SerializedName key matches its field name, so a field can be renamed only if its
 * annotation keeps the JSON key.
 */
package com.client.ytkorean.user_welfare.module;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class QuestionBean {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("multiSelect")
        private int multiSelect;
        @SerializedName("id")
        private int id;
        @SerializedName("question")
        private String question;
        @SerializedName("userLevel")
        private int userLevel;
        @SerializedName("answer")
        private List<String> answer;

        public int getMultiSelect() {
            return multiSelect;
        }

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public List<String> getAnswer() {
            return answer;
        }

        public void setMultiSelect(int multiSelect) {
            this.multiSelect = multiSelect;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }
    }
}

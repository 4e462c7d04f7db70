/*
 * Gson model of a response envelope holding a numeric code, a message and a list of question
 * items. Each item carries an id, the question text, its answer options and an int multiSelect.
 * StudyPlanActivity builds one pager page per item and sends the item's id back with the chosen
 * answers.
 */
package com.client.ytkorean.user_welfare.module;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NewQuestionBean {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("multiSelect")
        private int multiSelect;
        @SerializedName("id")
        private int id;
        @SerializedName("question")
        private String question;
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

        public void setAnswer(List<String> answer) {
            this.answer = answer;
        }
    }
}

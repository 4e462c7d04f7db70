package com.client.ytkorean.user_welfare.module;

/**
 * One bubble of the question chat: a question from the app or an answer of the user.
 */
public class ReplyBean {
    /** True for the app's side (a question), false for the user's answer. */
    private boolean question;
    private String content;

    public ReplyBean(boolean question, String content) {
        this.question = question;
        this.content = content;
    }

    public boolean isQuestion() {
        return question;
    }

    public String getContent() {
        return content;
    }
}

package com.raltavio.client.module.exam;

/**
 * A cell of the answer card: one sub-question, and where it sits in the question pager.
 */
public class AnswerCardQuestionBean extends AnswerCardType {
    private int orderId;
    private int id;
    private String answer;
    private String uanswer;
    /** The page of the question in the pager. */
    private int pager;
    /** The sub-question's index within its question. */
    private int qIndex;

    public AnswerCardQuestionBean(int orderId, int id, String answer, String uanswer, int pager, int qIndex) {
        super(TYPE_QUESTION);
        this.orderId = orderId;
        this.id = id;
        this.answer = answer;
        this.uanswer = uanswer;
        this.pager = pager;
        this.qIndex = qIndex;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUanswer() {
        return uanswer;
    }

    public int getPager() {
        return pager;
    }

    public int getqIndex() {
        return qIndex;
    }
}

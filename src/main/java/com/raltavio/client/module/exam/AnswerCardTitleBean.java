package com.raltavio.client.module.exam;

/**
 * A heading of the answer card: the name of a question category.
 */
public class AnswerCardTitleBean extends AnswerCardType {
    private String categoryName;

    public AnswerCardTitleBean(String categoryName) {
        super(TYPE_TITLE);
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}

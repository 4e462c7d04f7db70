/*
 * Holds an int item type fixed at construction and returns it from getItemType, with constants
 * naming the values 0 and 1.
 */
package com.raltavio.client.module.exam;

import unnamed.AnswerCardItem;

public class AnswerCardType implements AnswerCardItem {
    private int type;

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_QUESTION = 1;


    public AnswerCardType(int type) {
        this.type = type;
    }
    @Override
    public int getItemType() {
        return type;
    }

}

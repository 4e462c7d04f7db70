/*
 * Holds a title and an optional book index as an AnswerCardItem whose item type is fixed. The
 * index comes from the two-argument constructor or from setBookIndex.
 */
package com.raltavio.client.module.lexicon;

import unnamed.AnswerCardItem;

public class LexiconTitleBean implements AnswerCardItem {
    String title;
    int bookIndex;

    public int getBookIndex() {
        return bookIndex;
    }

    @Override
    public int getItemType() {
        // Returns the constant 0 for every instance, whatever title or index it holds.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setBookIndex(int bookIndex) {
        this.bookIndex = bookIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves bookIndex at its int default of 0.
     */
    public LexiconTitleBean(String title) {
        this.title = title;
    }

    public LexiconTitleBean(String title, int bookIndex) {
        this.title = title;
        this.bookIndex = bookIndex;
    }
}

/*
 * Holds a book id, a list of mode ids and a size, which Gson writes under the JSON keys bookId,
 * modeIds and size; the constructor and accessors call the book id a lexicon id.
 */
package com.raltavio.client.module.practice;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetErrorListBody {

    @SerializedName(value = "bookId")
    private int bookId;

    /**
     * The list passed in is stored as is, so later changes to it show up when this object is
     * serialized.
     */
    @SerializedName(value = "modeIds")
    private List<Integer> modeIds;

    @SerializedName(value = "size")
    private int size;

    /**
     * The arguments come in the order lexicon id, size, mode ids, not in field order.
     */
    public GetErrorListBody(int lexiconId, int size, List<Integer> modeIds) {
        this.bookId = lexiconId;
        this.size = size;
        this.modeIds = modeIds;
    }

    public int getLexiconId() {
        return bookId;
    }

    public List<Integer> getModeIds() {
        return modeIds;
    }

    public int getSize() {
        return size;
    }

    /**
     * This sets the value written under the bookId key.
     */
    public void setLexiconId(int lexiconId) {
        this.bookId = lexiconId;
    }

    public void setModeIds(List<Integer> modeIds) {
        this.modeIds = modeIds;
    }

    public void setSize(int size) {
        this.size = size;
    }
}

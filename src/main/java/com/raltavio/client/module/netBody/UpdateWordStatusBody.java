/*
 * Gathers a book id, a word status and a growing list of word ids. setWordId appends ids one at a
 * time and creates the list on first use.
 */
package com.raltavio.client.module.netBody;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UpdateWordStatusBody {

    @SerializedName("bookId")
    private int bookId;
    @SerializedName("wordIds")
    private List<Integer> wordIds;
    @SerializedName("wordStatus")
    private int wordStatus;

    /**
     * Reads bookId, whose JSON key stays bookId despite the accessor name.
     */
    public int getLexiconId() {
        return bookId;
    }

    public List<Integer> getWordIds() {
        return wordIds;
    }

    public int getWordStatus() {
        return wordStatus;
    }

    public void setLexiconId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * Appends to the existing list, so a list passed to setWordIds must support add. Calling this
     * with 5 and then 9 on a fresh body yields [5, 9].
     */
    public void setWordId(int wordId) {
        if (wordIds != null) {
            wordIds.add(wordId);
        } else {
            wordIds = new ArrayList<>();
            wordIds.add(wordId);
        }
    }

    public void setWordIds(List<Integer> wordIds) {
        this.wordIds = wordIds;
    }

    public void setWordStatus(int wordStatus) {
        this.wordStatus = wordStatus;
    }
}

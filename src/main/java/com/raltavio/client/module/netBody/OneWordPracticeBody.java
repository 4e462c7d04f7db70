/*
 * Bundles a pattern number, a test number and a list of selected word ids, each under an annotated
 * JSON key.
 */
package com.raltavio.client.module.netBody;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OneWordPracticeBody {

    @SerializedName("pattern")
    private int pattern;
    @SerializedName("testNumber")
    private int testNumber;
    @SerializedName("selectWordIds")
    private List<Integer> selectWordIds;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are sent
     * with this body. A null list is stored as given.
     */
    public OneWordPracticeBody(int pattern, int testNumber, List<Integer> selectWordIds) {
        this.pattern = pattern;
        this.testNumber = testNumber;
        this.selectWordIds = selectWordIds;
    }

    public int getPattern() {
        return pattern;
    }

    /**
     * Returns the same list instance the body holds, so edits through it change what is
     * serialized.
     */
    public List<Integer> getSelectWordIds() {
        return selectWordIds;
    }

    public int getTestNumber() {
        return testNumber;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setSelectWordIds(List<Integer> selectWordIds) {
        this.selectWordIds = selectWordIds;
    }

    public void setTestNumber(int testNumber) {
        this.testNumber = testNumber;
    }
}

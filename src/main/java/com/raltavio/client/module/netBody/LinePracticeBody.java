/*
 * Packs three integers into a body with annotated JSON keys: a correct count, a test count and a
 * vocabulary hierarchy id. All three are set at construction and can be changed by setters.
 */
package com.raltavio.client.module.netBody;

import com.google.gson.annotations.SerializedName;

public class LinePracticeBody {

    @SerializedName("correctNum")
    private int correctNum;
    @SerializedName("testCount")
    private int testCount;
    @SerializedName("vocabularyHierarchyId")
    private int vocabularyHierarchyId;

    /**
     * No relation between the counts is checked, so correctNum may exceed testCount or be
     * negative. For example, (7, 10, 3) is stored exactly as given.
     */
    public LinePracticeBody(int correctNum, int testCount, int vocabularyHierarchyId) {
        this.correctNum = correctNum;
        this.testCount = testCount;
        this.vocabularyHierarchyId = vocabularyHierarchyId;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public int getTestCount() {
        return testCount;
    }

    public int getVocabularyHierarchyId() {
        return vocabularyHierarchyId;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public void setVocabularyHierarchyId(int vocabularyHierarchyId) {
        this.vocabularyHierarchyId = vocabularyHierarchyId;
    }
}

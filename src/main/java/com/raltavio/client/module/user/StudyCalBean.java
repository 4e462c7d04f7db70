/*
 * Describes one calendar day as a date string, a single select character and two flags for being
 * today and lying before today, each mapped to a JSON key by Gson.
 */
package com.raltavio.client.module.user;

import com.google.gson.annotations.SerializedName;

public class StudyCalBean {
    @SerializedName("date")
    private String  date;
    @SerializedName("select")
    private char select;
    //是否是今天
    @SerializedName("isToday")
    private boolean isToday;
    //是否在今天之前
    @SerializedName("isBefore")
    private boolean isBefore;

    /**
     * Only isToday comes from a parameter; isBefore starts false and changes only through
     * setBefore.
     */
    public StudyCalBean(String date, char select, boolean today) {
        this.date = date;
        this.select = select;
        isToday = today;
    }

    /**
     * Leaves both isToday and isBefore false.
     */
    public StudyCalBean(String date, char select) {
        this.date = date;
        this.select = select;
    }

    public String getDate() {
        return date;
    }

    public char getSelect() {
        return select;
    }

    public boolean isBefore() {
        return isBefore;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setBefore(boolean before) {
        isBefore = before;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSelect(char select) {
        this.select = select;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}

/*
 * Holds one action record parsed from JSON through Gson, whose @SerializedName annotations tie
 * each field to the key of the same name. The outer object carries three integer fields and one
 * nested object, which in turn holds an integer id and two strings. Callers read and replace
 * values only through the plain getters and setters, with no checks or derived values.
 */
package com.raltavio.client.module.user;

import com.google.gson.annotations.SerializedName;

public class ActionBean {
    /**
     * badge : 0
     * ftype : 0
     * type : 0
     * umengActionDomain : {"id":0,"jumpUrl":"string","questionsTypeCode":"string"}
     */
    @SerializedName("badge")
    private int badge;
    @SerializedName("ftype")
    private int ftype;
    @SerializedName("type")
    private int type;
    /**
     * Null when the JSON lacks this key or gives it as null, so callers must check it before
     * reading its id or strings.
     */
    @SerializedName("umengActionDomain")
    private UmengActionDomainBean umengActionDomain;

    public int getBadge() {
        return badge;
    }

    public int getFtype() {
        return ftype;
    }

    public int getType() {
        return type;
    }

    public UmengActionDomainBean getUmengActionDomain() {
        return umengActionDomain;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUmengActionDomain(UmengActionDomainBean umengActionDomain) {
        this.umengActionDomain = umengActionDomain;
    }

    /**
     * Declared static so it can be created without an outer ActionBean instance; Gson fills it
     * from the object under the umengActionDomain key.
     */
    public static class UmengActionDomainBean {
        /**
         * id : 0
         * jumpUrl : string
         * questionsTypeCode : string
         */

        @SerializedName("id")
        private int id;
        @SerializedName("jumpUrl")
        private String jumpUrl;
        @SerializedName("questionsTypeCode")
        private String questionsTypeCode;

        public int getId() {
            return id;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getQuestionsTypeCode() {
            return questionsTypeCode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setQuestionsTypeCode(String questionsTypeCode) {
            this.questionsTypeCode = questionsTypeCode;
        }
    }
}

/*
 * Gson-mapped reply holding a code, a message and a nested DataBean with image strings, a path,
 * text fields and an int type. Keys missing from the JSON leave Java defaults: code and refluxType
 * become 0, and the strings and data become null.
 */
package com.client.ytkorean.library_base.module;

import com.google.gson.annotations.SerializedName;

public class WxConfigBean {

    @SerializedName( "code")
    private int code;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Returns null when the reply had no "data" object, so check the result before calling
     * DataBean getters.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Has no declared constructor. Gson fills it from the nested "data" object, and the setters
     * let code build one by hand.
     */
    public static class DataBean {
        @SerializedName("baseImage")
        private String baseImage;
        @SerializedName("miniprogramPath")
        private String miniprogramPath;
        @SerializedName("refluxType")
        private int refluxType;
        @SerializedName("topImage")
        private String topImage;
        @SerializedName("wxNum")
        private String wxNum;
        @SerializedName("wxText")
        private String wxText;

        public String getBaseImage() {
            return baseImage;
        }

        public String getMiniprogramPath() {
            return miniprogramPath;
        }

        /**
         * Held as an int, so a missing key reads as 0 rather than null.
         */
        public int getRefluxType() {
            return refluxType;
        }

        public String getTopImage() {
            return topImage;
        }

        public String getWxNum() {
            return wxNum;
        }

        public String getWxText() {
            return wxText;
        }

        public void setBaseImage(String baseImage) {
            this.baseImage = baseImage;
        }

        public void setMiniprogramPath(String miniprogramPath) {
            this.miniprogramPath = miniprogramPath;
        }

        public void setRefluxType(int refluxType) {
            this.refluxType = refluxType;
        }

        public void setTopImage(String topImage) {
            this.topImage = topImage;
        }

        public void setWxNum(String wxNum) {
            this.wxNum = wxNum;
        }

        public void setWxText(String wxText) {
            this.wxText = wxText;
        }
    }
}

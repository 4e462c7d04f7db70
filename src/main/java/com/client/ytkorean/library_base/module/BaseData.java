package com.client.ytkorean.library_base.module;

/**
 * The envelope of every server answer: code 0 is success, any other code carries the reason in msg.
 */
public class BaseData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

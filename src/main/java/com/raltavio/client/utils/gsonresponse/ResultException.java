package com.raltavio.client.utils.gsonresponse;

import java.io.IOException;

/**
 * A server answer whose code is not 0; the message is the server's.
 */
public class ResultException extends IOException {
    private final int code;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

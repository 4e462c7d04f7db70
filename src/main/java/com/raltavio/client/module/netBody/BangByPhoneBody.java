package com.raltavio.client.module.netBody;

/**
 * Binds a phone number to the account signed in by another way: the number, the code sent to it
 * and the account's user code.
 */
public class BangByPhoneBody {
    private String code;
    private String phone;
    private String userCode;

    public BangByPhoneBody(String code, String phone, String userCode) {
        this.code = code;
        this.phone = phone;
        this.userCode = userCode;
    }
}

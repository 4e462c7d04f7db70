package com.raltavio.client.module.netBody;

import unnamed.JsonName;

/**
 * Request body whose two fields serialize as "password" and "sign". Values are stored unchecked.
 */
public class FirstOpenBody {

    @JsonName("password")
    private String password;

    @JsonName("sign")
    private String sign;

    public FirstOpenBody(String password, String sign) {
        this.password = password;
        this.sign = sign;
    }

    public String getPassword() {
        return password;
    }

    public String getSign() {
        return sign;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

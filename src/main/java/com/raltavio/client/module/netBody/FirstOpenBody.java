/*
 * Carries a password and a sign value for a request body. Each field is bound to a fixed JSON key
 * by its annotation, so renaming the Java fields does not change the serialized names.
 */
package com.raltavio.client.module.netBody;

import com.google.gson.annotations.SerializedName;

public class FirstOpenBody {

    @SerializedName("password")
    private String password;

    @SerializedName("sign")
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

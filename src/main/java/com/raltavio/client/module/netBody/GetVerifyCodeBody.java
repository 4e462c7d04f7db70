/*
 * Holds a phone number, a phone code and a sign, each under its own JSON key. The three
 * constructors set one, two or all three of them and leave the rest null.
 */
package com.raltavio.client.module.netBody;

import com.google.gson.annotations.SerializedName;

public class GetVerifyCodeBody {

    @SerializedName("phone")
    private String phone;
    @SerializedName("phoneCode")
    private String phoneCode;

    @SerializedName("sign")
    private String sign;

    public GetVerifyCodeBody(String phone, String phoneCode) {
        this.phone = phone;
        this.phoneCode = phoneCode;
    }

    public GetVerifyCodeBody(String phone, String phoneCode, String sign) {
        this.phone = phone;
        this.phoneCode = phoneCode;
        this.sign = sign;
    }

    public GetVerifyCodeBody(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Reads the phoneCode field, so the value callers see as the area is sent under the key
     * phoneCode.
     */
    public String getArea() {
        return phoneCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Writes phoneCode. The sign field has no setter and can only be set through the
     * three-argument constructor.
     */
    public void setArea(String area) {
        this.phoneCode = area;
    }
}

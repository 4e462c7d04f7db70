/*
 * Holds a mail address and an optional phone number, bound to the JSON keys mailAddress and phone.
 */
package com.raltavio.client.module.netBody;

import com.google.gson.annotations.SerializedName;

public class GetEmailVerifyCodeBody {

    @SerializedName("mailAddress")
    private String mailAddress;
    @SerializedName("phone")
    private String phone;

    public GetEmailVerifyCodeBody(String mailAddress, String phone) {
        this.mailAddress = mailAddress;
        this.phone = phone;
    }

    /**
     * Leaves phone null, so Gson with default settings omits the phone key when serializing.
     */
    public GetEmailVerifyCodeBody(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


}

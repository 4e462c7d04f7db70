/*
 * Holds a code, a mail address, a phone number and an optional user code, each bound to its
 * annotated JSON key.
 */
package com.raltavio.client.module.netBody;

import com.google.gson.annotations.SerializedName;

public class VerifyEmailCodeBody {

    /**
     * The blank line before the field has no effect, and the annotation still applies to code.
     */
    @SerializedName("code")

    private String code;
    @SerializedName("mailAddress")
    private String mailAddress;
    @SerializedName("phone")
    private String phone;
    @SerializedName("userCode")
    private String userCode;

    /**
     * Leaves userCode null, so Gson with default settings omits the userCode key when serializing.
     */
    public VerifyEmailCodeBody(String code, String mailAddress, String phone) {
        this.code = code;
        this.mailAddress = mailAddress;
        this.phone = phone;
    }

    /**
     * Stores all four values as given, with no check for null or empty strings.
     */
    public VerifyEmailCodeBody(String code, String mailAddress, String phone, String userCode) {
        this.code = code;
        this.mailAddress = mailAddress;
        this.phone = phone;
        this.userCode = userCode;
    }

    public String getCode() {
        return code;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}

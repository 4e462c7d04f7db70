package com.raltavio.client.module.course;

/**
 * What the server gives to start a WeChat payment for an order.
 */
public class PayWXEntity {
    private String appId;
    private String partnerId;
    private String prepayId;
    /** The "package" value of the payment request. */
    private String packageStr;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}

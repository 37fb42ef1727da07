package com.calvevan.wxapi;

/**
 * The order that a WeChat payment request is made from: merchant, prepay id, nonce, time stamp
 * and signature.
 */
public class WxPayBean {

    private String partnerid;

    private String prepayid;

    private String noncestr;

    private String timestamp;

    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

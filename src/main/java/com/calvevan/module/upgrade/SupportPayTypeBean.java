package com.calvevan.module.upgrade;

/**
 * One way to pay offered by the checkout, read by fastjson from "payWayVos".
 */
public class SupportPayTypeBean {

    /**
     * "1" and "4" Alipay, "2" WeChat, "3" gold coins.
     */
    private String payType;

    private String payName;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }
}

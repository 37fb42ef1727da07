package com.calvevan.module.redenvelopes;

/**
 * One consumption coupon of the user, read by fastjson from the coupon list reply.
 */
public class XiaofeiBean {

    private String amount;

    /**
     * 1 marks a coupon good for the whole shop.
     */
    private int type;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

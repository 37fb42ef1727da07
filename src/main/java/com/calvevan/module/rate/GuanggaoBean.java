package com.calvevan.module.rate;

/**
 * One advertising reward, mapped by Gson from /user/advertising-revenue-log/selectLogByMemberId
 * (data.records).
 */
public class GuanggaoBean {

    private String amount;

    private String createTime;

    /**
     * 0 not yet credited.
     */
    private int state;

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }
}

package com.calvevan.module.rate;

/**
 * One account change, mapped by Gson from /user/member/account/log/findAccountLogList (data.records).
 */
public class RateBean {

    private String sourceDesc;

    private String createTime;

    /**
     * 0 an income (+), any other value an outgo (-).
     */
    private int operationType;

    private String changeVal;

    public String getSourceDesc() {
        return sourceDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getChangeVal() {
        return changeVal;
    }
}

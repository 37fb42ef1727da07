package com.calvevan.module.withdraworder;

/**
 * One withdrawal order, mapped by Gson from /order/withdrawOrder/queryWithdrawOrder (data.records).
 */
public class WithdrawOrderBean {

    private double amount;

    /**
     * "1" pending, "2" done, "3" failed.
     */
    private String orderStatus;

    private String orderDesc;

    public double getAmount() {
        return amount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderDesc() {
        return orderDesc;
    }
}

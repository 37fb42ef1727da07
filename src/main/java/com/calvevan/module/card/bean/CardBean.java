package com.calvevan.module.card.bean;

/**
 * One bank card of the user, mapped by Gson from /user/bankInfo/query/userId.
 */
public class CardBean {

    private String bankName;

    private String userName;

    private String cardNo;

    /**
     * "1" marks the default card.
     */
    private String isDef;

    private String cardType;

    /**
     * Bank logo URL.
     */
    private String logo;

    public String getBankName() {
        return bankName;
    }

    public String getUserName() {
        return userName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getIsDef() {
        return isDef;
    }

    public String getCardType() {
        return cardType;
    }

    public String getLogo() {
        return logo;
    }
}

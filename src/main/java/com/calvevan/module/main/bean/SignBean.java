package com.calvevan.module.main.bean;

/**
 * One day of the sign-in grid, mapped by Gson from /market/sign-in/findSign.
 */
public class SignBean {

    /**
     * Text shown in the cell.
     */
    private String day;

    /**
     * "1" signed, "0" can still be signed.
     */
    private String flag;

    public String getDay() {
        return day;
    }

    public String getFlag() {
        return flag;
    }
}

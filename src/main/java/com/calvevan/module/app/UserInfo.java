/*
 * Account data for the logged-in user, kept by UserDB: account number, token, authorization
 * status, failure time, password and a remember-password flag.
 */
package com.calvevan.module.app;

public class UserInfo {

    private String accountNumber;

    private String token;

    private int authorizationStatus;

    private String failureTime;

    /**
     * Starts at -1, which is also the value UserDB.getUserInfo returns when no user row exists.
     */
    private int isRememberPwd = -1;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAuthorizationStatus() {
        return authorizationStatus;
    }

    public void setAuthorizationStatus(int authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    private String pwd;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getFailureTime() {
        return failureTime;
    }

    public void setFailureTime(String failureTime) {
        this.failureTime = failureTime;
    }



    public int getIsRememberPwd() {
        return isRememberPwd;
    }

    public void setIsRememberPwd(int isRememberPwd) {
        this.isRememberPwd = isRememberPwd;
    }
}

/*
 * Holds the WeChat app id and the IWXAPI handle that the login screen creates and shares.
 */
package com.calvevan.module.login;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constantsaa {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI wx_api;
}

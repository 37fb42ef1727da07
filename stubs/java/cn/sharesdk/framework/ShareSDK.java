/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (the SDK is not served here): looks up a
 * share platform by name; WeChat friends is the only one the app uses.
 */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }
}

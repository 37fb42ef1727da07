package com.calvevan.module.main.bean;

/**
 * One banner image, mapped by Gson from /user/banner/selectInfo.
 */
public class BannerBean {

    private String photoUrl;

    /**
     * Opened when the banner is tapped.
     */
    private String link;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLink() {
        return link;
    }
}

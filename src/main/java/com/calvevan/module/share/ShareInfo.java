package com.calvevan.module.share;

import java.util.ArrayList;
import java.util.List;

/**
 * The share link (/market/share/getShareUrl) and the share pictures (/market/shareImg/all),
 * gathered by RequestManager.requestShareInfo.
 */
public class ShareInfo {

    private String shareUrl;

    private List<String> shareImage = new ArrayList<>();

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<String> getShareImage() {
        return shareImage;
    }
}

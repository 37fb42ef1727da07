package com.calvevan.module.notice;

import java.io.Serializable;

/**
 * One notice. Filled by RequestManager from /user/notice/last/get and /user/notice/list, and passed
 * between screens as a Serializable extra.
 */
public class NoticeInfo implements Serializable {

    private String title;

    private String content;

    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

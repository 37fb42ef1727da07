package com.calvevan.module.main.bean;

import java.util.List;

/**
 * One row of a list made of several kinds of rows; the detail screens use type 2 for the banner of
 * product pictures. Also holds the nested beans of the update log and the articles.
 */
public class IndexBean {

    private int type;

    private List<String> bannerList;

    public IndexBean(int type) {
        this.type = type;
    }

    public List<String> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<String> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * One update-log record, mapped by Gson from /user/app/update/record/list (data.records).
     * Nothing reads its fields yet.
     */
    public static class UpdateBean {
    }

    /**
     * One article.
     */
    public static class ArticleBean {

        private String title;

        private String createTime;

        private String picUrl;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}

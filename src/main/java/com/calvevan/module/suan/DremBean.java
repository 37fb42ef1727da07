package com.calvevan.module.suan;

/**
 * One dream interpretation, mapped by Gson from /third-server/jiSuApi/dream.
 */
public class DremBean {

    private String name;

    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}

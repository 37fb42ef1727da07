package com.calvevan.module.main.bean;

/**
 * One app of the app list: its name and icon address.
 */
public class ApplistBean {

    private String name;

    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}

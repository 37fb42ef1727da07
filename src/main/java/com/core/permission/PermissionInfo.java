/*
 * Carries the text and the permission rows of a permission request dialog as one Serializable
 * value. Because the whole object graph is serialized, the items list must be a serializable List
 * implementation such as ArrayList, or writing it into an Intent fails.
 */
package com.core.permission;

import java.io.Serializable;
import java.util.List;

/**
 * 权限申请弹窗的内容：标题、说明和权限条目，经 Intent 传给 PermissionActivity
 */
public class PermissionInfo implements Serializable {
    private String title;
    private String content;
    private List<Item> items;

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

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * 单个权限条目。icon 为 -1 时只显示名称
     */
    public static class Item implements Serializable {
        private String permission;
        private String name;
        private int icon = -1;
        /**
         * Stays 0 unless the four-argument constructor sets it; the two-argument constructor also
         * leaves icon at -1.
         */
        private int filterColor;

        public Item(String permission, String name) {
            this.permission = permission;
            this.name = name;
        }

        public Item(String permission, String name, int icon, int filterColor) {
            this.permission = permission;
            this.name = name;
            this.icon = icon;
            this.filterColor = filterColor;
        }

        public String getPermission() {
            return permission;
        }

        public String getName() {
            return name;
        }

        public int getIcon() {
            return icon;
        }

        public int getFilterColor() {
            return filterColor;
        }
    }
}

package com.calvevan.module.shop;

/**
 * One gold-rice exchange item, mapped by Gson from /product/gold/product/relation/list
 * (data.records).
 */
public class DuihuanBean {

    /**
     * Exchange item id (SP "gid").
     */
    private String id;

    private JinmishopBean product;

    public String getId() {
        return id;
    }

    public JinmishopBean getProduct() {
        return product;
    }
}

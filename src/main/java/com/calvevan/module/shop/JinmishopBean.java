package com.calvevan.module.shop;

/**
 * One product, mapped by Gson from /product/product/page/app (data.records) and, as the product of
 * a DuihuanBean, from /product/gold/product/relation/list.
 */
public class JinmishopBean {

    /**
     * Product id (SP "prodId").
     */
    private String id;

    private String prodName;

    private String price;

    /**
     * Image URL.
     */
    private String pic;

    public String getId() {
        return id;
    }

    public String getProdName() {
        return prodName;
    }

    public String getPrice() {
        return price;
    }

    public String getPic() {
        return pic;
    }
}

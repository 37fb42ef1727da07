/*
 * Holds the name, price and picture of one confirmed order item as strings, each with a setter for
 * the JSON reader to fill.
 */
package com.calvevan.module.sureorder;

/**
 * One item of a confirmed order, read by fastjson from "shopCartItemVos".
 */
public class ShopCartItemVosBean {

    private String prodName;

    /**
     * The price stays text as received, so code that sums or compares prices must parse it first.
     */
    private String price;

    private String pic;

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}

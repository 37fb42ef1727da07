package com.calvevan.module.Dialog;

/**
 * One specification (SKU) of a product, read by fastjson from the "skuList" array of a product
 * detail reply.
 */
public class SkuListBean {

    private String skuId;

    private String pic;

    private String price;

    private String skuName;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}

/*
 * Carries the order confirm request: a nested OrderItemBean naming the product, its SKU and the
 * count, plus string ids for the address and the order's other choices. Every field is either a
 * String or the nested bean, and each is set one by one through its setter before the object is
 * serialized. Fields that are never set stay null.
 */
package com.calvevan.module.sureorder;

/**
 * Body of the order confirm request: the item bought, the address and the kind of order. Gson
 * writes it with the field names as keys.
 */
public class OrderParamBean {

    /**
     * The single item of this order; the body holds one item, not a list.
     */
    private OrderItemBean orderItem;

    private String addrId;

    private String freeId;

    /**
     * The kind of order, kept as a string; nothing here limits its values.
     */
    private String type;

    private String fid;

    private String gid;

    public OrderItemBean getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderItemBean orderItem) {
        this.orderItem = orderItem;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * The product, its specification and the count ordered.
     */
    public static class OrderItemBean {

        private String prodId;

        private String skuId;

        /**
         * The count is a String, not a number, so it is sent as whatever text the caller set, and
         * no range is checked here.
         */
        private String prodCount;

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getProdCount() {
            return prodCount;
        }

        public void setProdCount(String prodCount) {
            this.prodCount = prodCount;
        }
    }
}

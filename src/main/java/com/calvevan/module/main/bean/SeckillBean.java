package com.calvevan.module.main.bean;

/**
 * One flash-sale item, mapped by Gson from /product/flash/promotion/home (data.productList).
 */
public class SeckillBean {

    /**
     * Flash-sale id (SP "fid").
     */
    private String id;

    /**
     * Purchase limit per person.
     */
    private String flashPromotionCount;

    private ProductBean product;

    public String getId() {
        return id;
    }

    public String getFlashPromotionCount() {
        return flashPromotionCount;
    }

    public ProductBean getProduct() {
        return product;
    }

    /**
     * The product on sale.
     */
    public static class ProductBean {

        private String id;

        private String prodName;

        private String price;

        private String oriPrice;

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

        public String getOriPrice() {
            return oriPrice;
        }

        public String getPic() {
            return pic;
        }
    }
}

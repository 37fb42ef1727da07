package com.calvevan.module.free;

/**
 * One free (9.9) item, mapped by Gson from /product/product/free/get/page (data.records).
 */
public class FreeBean {

    /**
     * Product id.
     */
    private String id;

    private String freeId;

    private String prodName;

    /**
     * Image URL.
     */
    private String pic;

    public String getId() {
        return id;
    }

    public String getFreeId() {
        return freeId;
    }

    public String getProdName() {
        return prodName;
    }

    public String getPic() {
        return pic;
    }
}

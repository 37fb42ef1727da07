/*
 * Holds one constellation entry as four plain strings, each with a getter and setter. No value is
 * checked or converted here, so a key absent from the reply leaves its field null.
 */
package com.calvevan.module.suan;

/**
 * One constellation, mapped by fastjson (through its setters) from /third-server/jiSuApi/astroAll.
 */
public class XingzuoBean {

    private String astroid;

    private String astroname;

    /**
     * The date stays as the text the reply gives; nothing here parses it.
     */
    private String date;

    /**
     * Image URL.
     */
    private String pic;

    public String getAstroid() {
        return astroid;
    }

    public void setAstroid(String astroid) {
        this.astroid = astroid;
    }

    public String getAstroname() {
        return astroname;
    }

    public void setAstroname(String astroname) {
        this.astroname = astroname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}

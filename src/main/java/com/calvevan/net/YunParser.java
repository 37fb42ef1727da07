/*
 * Wraps a response's string form for field lookup through JsonParser and keeps the raw text for
 * getJson.
 */
package com.calvevan.net;

import com.calvevan.net.parser.JsonParser;

public class YunParser extends JsonParser {

    private String json;

    public YunParser(Object obj) {
        setJsonObject(obj.toString());
        this.json = obj.toString();
    }

    public String getJson() {
        return json;
    }

    public String getMsg() {
        return getString("message");
    }

    public String getCode() {
        return getString("code");
    }

    public boolean getSuccess() {
        return getBoolean("success");
    }

    public boolean isSuccess() {
        // Needs both the success flag and a code exactly equal to 200000; either one alone fails.
        return getSuccess() && "200000".equals(getCode());
    }

}

/*
 * Reads typed values out of an org.json object, replacing absent, null or mistyped entries with
 * "", 0 or false rather than throwing. All getters read the object held in jsonObject. The keyed
 * getJsonObject and getJsonArray calls replace the held object or array with the nested value they
 * find, so a chain of calls walks down a document, and later getters read from the new level.
 * Parse errors from the String setters are printed, and the previous value is kept.
 */
package com.calvevan.net.parser;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser implements IParser {
    /**
     * Every getter reads this object. Nested lookups overwrite it, so its contents depend on which
     * calls came before.
     */
    private JSONObject jsonObject;
    private JSONArray jsonArray;

    public JsonParser() {
        jsonObject = new JSONObject();
        jsonArray = new JSONArray();
    }

    public JsonParser(JSONObject jsonObj) {
        setJsonObject(jsonObj);
    }

    public JsonParser(JSONArray jsonArr) {
        setJsonArray(jsonArr);
    }

    public void setJsonObject(JSONObject jsonObj) {
        jsonObject = jsonObj;
    }

    /**
     * If parsing fails, jsonObject keeps its earlier value instead of becoming empty.
     */
    public void setJsonObject(String jsonStr) {
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonArray(JSONArray jsonArr) {
        jsonArray = jsonArr;
    }

    public void setJsonArray(String jsonStr) {
        try {
            jsonArray = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    /**
     * Both a missing key and the literal text "null" give "". For example, {"a":null} and {} both
     * return "" for "a", and {"a":5} returns "5".
     */
    public String getString(String key) {
        if (has(key)) {
            String value = getJsonObject().optString( key, "");
            return TextUtils.isEmpty(value) || "null".equals(value) ? "" : value ;
        } else {
            return "";
        }
    }

    /**
     * optInt coerces numeric strings, so "12" gives 12. A non-numeric value such as "abc" falls
     * back to 0, the same as a missing key.
     */
    public Integer getInt(String key) {
        if (has(key)){
            return getJsonObject().optInt(key, 0);
        } else {
            return 0;
        }
    }

    public Boolean getBoolean(String key) {
        if (has(key)) {
            return getJsonObject().optBoolean(key, false);
        } else {
            return false;
        }
    }

    private boolean has(String key) {
        return getJsonObject().has(key);
    }

    /**
     * The nested value is read back as text and re-parsed. An absent or empty key leaves the held
     * object unchanged.
     */
    public void putJsonObject(String key) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            setJsonObject(value);
        }
    }

    /**
     * Example: holding {"data":{"id":1}}, getJsonObject("data") replaces the held object with
     * {"id":1}. After that, getInt("id") returns 1, and getString("data") returns "".
     */
    public JSONObject getJsonObject(String key) {
        putJsonObject(key);
        return getJsonObject();
    }

    public void putJsonArray(String key) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            setJsonArray(value);
        }
    }

    public JSONArray getJsonArray(String key) {
        putJsonArray(key);
        return getJsonArray();
    }

    /**
     * When the key is absent, the length checked is that of the object already held, since nothing
     * is replaced.
     */
    public boolean isEmptyJsonObject(String key) {
        return getJsonObject(key).length() == 0;
    }

    public boolean isEmptyJsonArray(String key) {
        return getJsonArray(key).length() == 0;
    }
}

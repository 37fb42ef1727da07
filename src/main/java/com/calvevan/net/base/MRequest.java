/*
 * Holds what a request needs: a URL, a parameter map and a header map that both start empty, plus
 * a tag. Results are delivered only when the subclass also implements RequestCallback; otherwise
 * sendData and sendError post a task that does nothing.
 */
package com.calvevan.net.base;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类：地址、参数、请求头，并把结果交回主线程
 * <p>
 * The transport (OKRequest) calls sendData/sendError from its own thread. Both are posted to the
 * main looper and handed to the RequestCallback that the subclass implements (YunRequest).
 */
public abstract class MRequest implements IRequest {

    /**
     * One handler on the main looper is shared by every request, and its posts run in the order
     * they were sent.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Evaluated for each instance, so the default tag is the simple name of the runtime subclass,
     * for example YunRequest rather than MRequest.
     */
    private String tag = getClass().getSimpleName();

    private String url;

    private Map<String, String> params = new HashMap<>();

    private Map<String, String> header = new HashMap<>();

    public MRequest() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        // Replaces the map outright; passing null makes getParams return null.
        this.params = params;
    }

    /**
     * Returns the live map, so callers add headers by putting entries into it; there is no setter.
     */
    public Map<String, String> getHeader() {
        return header;
    }

    /**
     * 返回数据（主线程）
     */
    public void sendData(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (MRequest.this instanceof RequestCallback) {
                    ((RequestCallback) MRequest.this).onResult(data);
                }
            }
        });
    }

    /**
     * 返回错误（主线程）
     */
    public void sendError(final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (MRequest.this instanceof RequestCallback) {
                    ((RequestCallback) MRequest.this).onFailed(e);
                }
            }
        });
    }

}

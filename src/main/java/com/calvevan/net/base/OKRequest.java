/*
 * Sends HTTP requests with OkHttp, using the URL, parameter map and header map kept by the
 * MRequest parent. post encodes the parameter map as a form body, postJson sends the JSON string
 * stored under a reserved key in that same map, and get sends only the URL and headers. All three
 * enqueue the call asynchronously with this object as the OkHttp callback. The response text then
 * reaches sendData and network failures reach sendError.
 */
package com.calvevan.net.base;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class OKRequest extends MRequest implements okhttp3.Callback {

    /**
     * Reserved key under which the JSON body sits in the shared parameter map; post would send it
     * as an ordinary form field with this name.
     */
    private static final String JSON_PARAMS = "xrx_json_params";

    private OkHttpClient client;

    /**
     * Each instance builds its own client with a 30 s connect timeout and 60 s read and write
     * timeouts. setClient can replace it before a request is sent.
     */
    public OKRequest() {
        setClient(new OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .build());

    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public void addUserAgent() {
        addUserAgent("Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.169 Safari/537.36");
    }

    public void addUserAgent(String ua) {
        addHeader("user-agent", ua);
    }

    public void addCookie(String cookie) {
        addHeader("Cookie", cookie);
    }

    public void addToken(String token) {
        addHeader("authToken", token);
    }

    public void addHeader(String key, String value) {
        getHeader().put(key, value);
    }

    /**
     * @param params javaBean对象
     * @descrip 传参数
     */
    public void addJsonParams(Object params) {
        // Serializes the bean with Gson and stores the result through setJsonParams, replacing any
        // JSON set earlier.
        setJsonParams(new Gson().toJson(params));
    }

    public void setJsonParams(String json) {
        getParams().put(JSON_PARAMS, json);
    }

    public String getJsonParams() {
        return getParams().get(JSON_PARAMS);
    }

    @Override
    public Call post() {
        Log.d(getTag(), "开始POST请求...");
        Log.d(getTag(), "请求地址: " + getUrl());
        Request.Builder builder = new Request.Builder();
        builder.url(getUrl());
        builder.post(getRequestBody(getParams()));
        // builder.headers replaces every header on the builder, so this is the single place
        // headers are applied.
        if (!getHeader().isEmpty()) {
            builder.headers(getRequestHeaders(getHeader()));
        }
        // Builds the request twice only for logging; the request actually sent is built again
        // below.
        Log.d("builderRequest", builder.build().method() + "  " + builder.build().url());


        return create(builder.build(), this);
    }

    @Override
    public Call postJson() {

        Log.d(getTag(), "开始POST_JSON请求...");
        Log.d(getTag(), "请求地址: " + getUrl());
        Request.Builder builder = new Request.Builder();
        builder.url(getUrl());
        // With an empty parameter map no body is set, so the request goes out with OkHttp's
        // default GET method.
        if (!getParams().isEmpty()) {
            builder.post(getJsonBody(getJsonParams()));
        }
        if (!getHeader().isEmpty()) {
            builder.headers(getRequestHeaders(getHeader()));
        }
        return create(builder.build(), this);
    }

    private RequestBody getJsonBody(String json) {
        // the body may carry passwords, SMS codes or card numbers, so it is not logged
        Log.d(getTag(), "请求参数: JSON");
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    private Headers getRequestHeaders(Map<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // header values may carry tokens or cookies, so only the key is logged
            Log.d(getTag(), "Header参数:" + " key -> " + key);
            // A null header value is sent as an empty string, because Headers.Builder rejects null
            // values.
            builder.add(key, value == null ? "" : value);
        }
        return builder.build();
    }

    private RequestBody getRequestBody(Map<String, String> body) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : body.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // values may carry passwords, SMS codes or card numbers, so only the key is logged
            Log.d(getTag(), "请求参数:" + " key -> " + key);
            // Empty or null keys and values become empty strings rather than being skipped, so
            // every map entry yields one form field.
            builder.add(TextUtils.isEmpty(key) ? "" : key, TextUtils.isEmpty(value) ? "" : value);
        }
        return builder.build();
    }


    @Override
    public Call get() {

        Request.Builder builder = new Request.Builder();
        builder.url(getUrl());
        // GET carries no body and the parameter map is not sent, so any query must already be part
        // of the URL.
        builder.method("GET", null);
        if (!getHeader().isEmpty()) {
            builder.headers(getRequestHeaders(getHeader()));
        }
        return create(builder.build(), this);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The HTTP status is not checked, so error responses also reach sendData with their full
        // body text.
        sendData(response.body().string());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        sendError(e);
    }

    private Call create(Request request, okhttp3.Callback callback) {
        Call call = client.newCall(request);
        // Runs asynchronously; the returned Call lets a caller cancel it.
        call.enqueue(callback);
        return call;
    }
}

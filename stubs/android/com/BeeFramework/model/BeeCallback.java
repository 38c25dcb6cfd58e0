// Stand-in for the BeeFramework library: one request's settings plus the callback for its answer.
package com.BeeFramework.model;

import com.external.androidquery.callback.AjaxStatus;

import java.util.Map;

public class BeeCallback<T> {
    private String url;
    private int method = -1;
    private Class<T> type;
    private Map<String, ?> params;

    public BeeCallback() {
    }

    public BeeCallback<T> url(String url) {
        this.url = url;
        return this;
    }

    // 0 is GET; otherwise a request with params is a POST.
    public BeeCallback<T> method(int method) {
        this.method = method;
        return this;
    }

    public BeeCallback<T> type(Class<T> type) {
        this.type = type;
        return this;
    }

    public BeeCallback<T> params(Map<String, ?> params) {
        this.params = params;
        return this;
    }

    String getUrl() {
        return url;
    }

    int getMethod() {
        return method;
    }

    Map<String, ?> getParams() {
        return params;
    }

    public void callback(String url, T object, AjaxStatus status) {
    }
}

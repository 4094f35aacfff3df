// Replacement for OkGo (com.lzy.okgo), written from this app's callers: a GET request of one URL.
package com.lzy.okgo.request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

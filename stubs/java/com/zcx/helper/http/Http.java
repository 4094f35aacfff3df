// Replacement for the zcx helper's Http (shared OkHttp client settings), written from this app's callers.
package com.zcx.helper.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Http {

    private static final Http INSTANCE = new Http();

    private volatile OkHttpClient client = new OkHttpClient();

    {
        // Requests run one after another, so replies reach the callbacks in the order they were sent.
        client.dispatcher().setMaxRequests(1);
    }

    public static Http getInstance() {
        return INSTANCE;
    }

    public Http allTimeout(int seconds) {
        client = client.newBuilder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .build();
        return this;
    }

    public OkHttpClient client() {
        return client;
    }
}

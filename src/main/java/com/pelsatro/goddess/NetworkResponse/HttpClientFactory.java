package com.pelsatro.goddess.NetworkResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Stand-in (the class is missing from the tree): the one OkHttp client of the legacy requests. */
public class HttpClientFactory {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}

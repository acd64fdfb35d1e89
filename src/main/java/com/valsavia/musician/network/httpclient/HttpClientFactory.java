package com.valsavia.musician.network.httpclient;

import com.valsavia.musician.BuildConfig;

/**
 * Hands out the one HTTP client of the app. Its base URL is BuildConfig.IP unless the system
 * property musician.api.url points it elsewhere.
 */
public class HttpClientFactory {
    private static BaseHttpClient httpClient;

    public static synchronized BaseHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpBaseClient(System.getProperty("musician.api.url", BuildConfig.IP));
        }
        return httpClient;
    }
}

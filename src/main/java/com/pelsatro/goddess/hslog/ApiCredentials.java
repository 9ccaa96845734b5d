package com.pelsatro.goddess.hslog;

/**
 * Stand-in (the class is missing from the tree): what one IAPI-V1 request is signed with, the full
 * URL, the app id (before a token is had) or the session token, and the timestamp (epoch seconds,
 * taken once so that the header and the signature carry the same value).
 */
public class ApiCredentials {
    private final String url;
    private final String appId;
    private final String token;
    private final String timestamp;

    public ApiCredentials(String url, String appId, String token) {
        this.url = url;
        this.appId = appId;
        this.token = token;
        this.timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
    }

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }
}

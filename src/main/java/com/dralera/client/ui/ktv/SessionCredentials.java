package com.dralera.client.ui.ktv;

/**
 * Account credentials with their expiry. The token is stored as the deferred passed in.
 */
public final class SessionCredentials {
    public final String account;
    public final long expiresAt;
    public final g4.G_2 token;

    public SessionCredentials(String account, long expiresAt, g4.H_2 deferred) {
        X3.h_2.e(account, "account");
        this.account = account;
        this.expiresAt = expiresAt;
        this.token = deferred;
    }
}

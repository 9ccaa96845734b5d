/*
 * Holds an account string, an expiry value and a token; the token arrives as a CompletableDeferred
 * but is stored through the read-only Deferred type, so holders of this object can await it
 * without completing it.
 */
package com.dralera.client.ui.ktv;

public final class SessionCredentials {
    public final String account;
    public final long expiresAt;
    public final kotlinx.coroutines.Deferred token;

    public SessionCredentials(String account, long expiresAt, kotlinx.coroutines.CompletableDeferred deferred) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(account, "account");
        this.account = account;
        this.expiresAt = expiresAt;
        this.token = deferred;
    }
}

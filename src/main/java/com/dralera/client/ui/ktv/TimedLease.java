/*
 * Pairs a StoreHandle with a long expiry time; the constructor takes the time first.
 */
package com.dralera.client.ui.ktv;

public final class TimedLease {
    public final StoreHandle lease;
    public final long expiresAt;

    public TimedLease(final long expiresAt, final StoreHandle lease) {
        this.lease = lease;
        this.expiresAt = expiresAt;
    }
}

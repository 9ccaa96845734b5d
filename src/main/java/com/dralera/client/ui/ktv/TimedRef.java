/*
 * Pairs a StoreHandle with a long, which SongActionHandler2 compares with song ids.
 */
package com.dralera.client.ui.ktv;

public final class TimedRef {
    public final StoreHandle ref;
    public final long timestamp;

    public TimedRef(final long timestamp, final StoreHandle ref) {
        this.ref = ref;
        this.timestamp = timestamp;
    }
}

/*
 * Pairs a DownloadStore with an enabled flag, both fixed at construction.
 */
package com.dralera.client.ui.ktv;

public final class StoreHandle {
    public final DownloadStore store;
    public final boolean enabled;

    public StoreHandle(DownloadStore downloadStore, boolean enabled) {
        this.store = downloadStore;
        this.enabled = enabled;
    }
}

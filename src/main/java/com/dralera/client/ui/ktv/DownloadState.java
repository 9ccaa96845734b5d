/*
 * Mutable record for one song: a new entry starts with count 1 and state 0.
 */
package com.dralera.client.ui.ktv;

public final class DownloadState {
    public final long songId;
    public int count;
    public int state;

    public DownloadState(final long songId) {
        this.songId = songId;
        this.count = 1;
        this.state = 0;
    }
}

/*
 * Receives a song id as a boxed Long, so the parameter's type admits null.
 */
package com.dralera.client.ui.ktv;

public interface SongIdCallback {
    void onResult(Long songId);
}

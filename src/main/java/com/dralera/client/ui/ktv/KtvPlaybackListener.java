/*
 * Callback with a single run method that takes no arguments and returns nothing.
 */
package com.dralera.client.ui.ktv;

public interface KtvPlaybackListener {
    void run();
}

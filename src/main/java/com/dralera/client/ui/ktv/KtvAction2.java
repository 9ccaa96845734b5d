package com.dralera.client.ui.ktv;

/**
 * Callback with no arguments and no result.
 */
public interface KtvAction2 {
    void run();
}

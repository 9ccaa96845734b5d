/*
 * Wraps an IOException from KTV storage writes under a fixed message, keeping the original as its
 * cause.
 */
package com.dralera.client.ui.ktv;

import java.io.IOException;

public final class StorageWriteException extends IOException {
    public StorageWriteException(IOException cause) {
        super("KTV storage write failed", cause);
    }
}

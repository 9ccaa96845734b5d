/*
 * Checked exception that carries only a message.
 */
package com.dralera.client.ui.ktv;

public final class FavoritesException extends Exception {
    public FavoritesException(String str) {
        super(str);
    }
}

/*
 * Checked exception with no message and no fields of its own.
 */
package com.dralera.client.ui.ktv;

public final class KtvException extends Exception {
}

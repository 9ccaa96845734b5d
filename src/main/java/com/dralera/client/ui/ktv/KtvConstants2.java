/*
 * Declares an empty final class with no fields or methods.
 */
package com.dralera.client.ui.ktv;

public final class KtvConstants2 {
}

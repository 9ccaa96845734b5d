/*
 * Empty final class with no members or behaviour of its own.
 */
package com.dralera.client.ui.ktv;

public final class Placeholder {
}

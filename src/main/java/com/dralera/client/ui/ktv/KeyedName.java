/*
 * Pairs a key with a display name; only name is checked for null, so key may be null.
 */
package com.dralera.client.ui.ktv;

import kotlin.jvm.internal.Intrinsics;

public final class KeyedName {
    public final String key;
    public final String name;

    public KeyedName(String key, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.key = key;
        this.name = name;
    }
}

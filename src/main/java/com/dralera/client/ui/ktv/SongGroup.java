/*
 * A named group of items; the item list is stored exactly as given.
 */
package com.dralera.client.ui.ktv;

import java.util.List;

public final class SongGroup {
    public final String name;
    public final List items;

    public SongGroup(final String name, final List items) {
        this.name = name;
        this.items = items;
    }
}

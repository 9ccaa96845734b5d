package com.dralera.client.ui.ktv;

import java.util.List;
import java.util.Map;

/**
 * Holder for a map, a list and a timestamp, kept as given without copying.
 */
public final class Snapshot {
    public final List items;
    public final long timestamp;
    public final Map index;

    public Snapshot(Map map, List list, long timestamp) {
        this.index = map;
        this.items = list;
        this.timestamp = timestamp;
    }
}

package com.dralera.client.ui.ktv;

/**
 * Pairs a track group with an index; the constructor rejects a null group.
 */
public final class TrackGroupRef {
    public final int index;
    public final n0.c0_2 group;

    public TrackGroupRef(n0.c0_2 trackGroup, int i) {
        X3.h_2.e(trackGroup, "group");
        this.group = trackGroup;
        this.index = i;
    }
}

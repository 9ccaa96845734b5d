/*
 * Pairs a non-null media3 track group with an int index; the constructor rejects a null group.
 */
package com.dralera.client.ui.ktv;

public final class TrackGroupRef {
    public final int index;
    public final androidx.media3.common.Tracks.Group group;

    public TrackGroupRef(androidx.media3.common.Tracks.Group trackGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trackGroup, "group");
        this.group = trackGroup;
        this.index = i;
    }
}

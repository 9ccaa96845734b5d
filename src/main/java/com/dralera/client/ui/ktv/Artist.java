/*
 * UiEvent naming an artist by an optional id and name. Two Artists are equal only when both the id
 * and the name are equal, and a null matches only another null.
 */
package com.dralera.client.ui.ktv;

public final class Artist extends UiEvent {
    public final String name;
    public final Long id;

    public Artist(Long id, String str) {
        this.id = id;
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Artist)) {
            return false;
        }
        Artist artist = (Artist) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, artist.id)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, artist.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Long l = this.id;
        // The hash is 31 times the id's hash plus the name's hash, with a null part counting as 0.
        // For example, id 2 with a null name gives 31 * 2 + 0 = 62.
        int iHashCode = (l == null ? 0 : l.hashCode()) * 31;
        String str = this.name;
        return iHashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Artist(id=" + this.id + ", name=" + this.name + ")";
    }
}

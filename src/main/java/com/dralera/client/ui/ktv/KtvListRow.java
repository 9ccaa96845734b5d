/*
 * Immutable row for a KTV list. It holds a name, an optional detail, a heading, an optional
 * QueueSource, an optional id, a favorite flag and an optional entry key. The constructor takes a
 * bitmask that can reset the last four fields to their defaults. equals and hashCode both cover
 * all seven fields, so two rows with identical values count as the same row.
 */
package com.dralera.client.ui.ktv;

import app.sqlite.DbUtils;
import kotlin.jvm.internal.Intrinsics;

public final class KtvListRow {
    public final String detail;
    public final Long id;
    public final boolean favorite;
    public final String heading;
    public final String name;
    public final QueueSource source;
    public final String entryKey;

    /**
     * name and heading must be non-null, and detail may be null. Bits 1, 2 and 4 are ignored.
     * Example: i = 48 (16 | 32) forces id to null and favorite to false, while source and entryKey
     * stay as passed.
     */
    public KtvListRow(String str, String str2, String str3, QueueSource queueSource, Long l, boolean z, String str4, int i) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(str3, "heading");
        // Bits of i mark parameters left at their default values
        QueueSource queueSource2 = (i & 8) != 0 ? null : queueSource;
        Long l2 = (i & 16) != 0 ? null : l;
        boolean z2 = (i & 32) != 0 ? false : z;
        str4 = (i & 64) != 0 ? null : str4;
        this.name = str;
        this.detail = str2;
        this.heading = str3;
        this.source = queueSource2;
        this.id = l2;
        this.favorite = z2;
        this.entryKey = str4;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31, and null fields add 0. favorite adds 1231 or
        // 1237, the same values Boolean.hashCode uses.
        int iHashMix = DbUtils.hashMix(DbUtils.hashMix(name.hashCode() * 31, 31, detail), 31, heading);
        int iHashCode = (iHashMix + (source == null ? 0 : source.hashCode())) * 31;
        return ((((iHashCode + (id == null ? 0 : id.hashCode())) * 31) + (favorite ? 1231 : 1237)) * 31) + (entryKey != null ? entryKey.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Row(name=");
        builder.append(name);
        builder.append(", detail=");
        builder.append(detail);
        builder.append(", heading=");
        builder.append(heading);
        builder.append(", source=");
        builder.append(source);
        builder.append(", id=");
        builder.append(id);
        builder.append(", favorite=");
        builder.append(favorite);
        builder.append(", entryKey=");
        return builder.append(entryKey).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KtvListRow)) {
            return false;
        }
        KtvListRow ktvRowModel = (KtvListRow) obj;
        // Intrinsics.areEqual treats two nulls as equal and a null and a non-null value as
        // unequal.
        return Intrinsics.areEqual(name, ktvRowModel.name) && Intrinsics.areEqual(detail, ktvRowModel.detail) && Intrinsics.areEqual(heading, ktvRowModel.heading) && Intrinsics.areEqual(source, ktvRowModel.source) && Intrinsics.areEqual(id, ktvRowModel.id) && favorite == ktvRowModel.favorite && Intrinsics.areEqual(entryKey, ktvRowModel.entryKey);
    }
}

/*
 * A one-argument Kotlin function whose behavior is chosen by mode. Mode 0 takes a FavoriteEntry
 * and returns true when its song id equals threshold. Any other mode takes an EpgDay and returns a
 * new EpgDay with the same key and label but a filtered copy of its programs.
 */
package com.dralera.client.ui.ktv;

import app.api.model.EpgProgram;
import epg.EpgDay;

import java.util.ArrayList;

public final class EntryFilter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final long threshold;

    public EntryFilter(long j, int i) {
        super(1);
        this.mode = i;
        this.threshold = j;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                FavoriteEntry favoriteEntry = (FavoriteEntry) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(favoriteEntry, "it");
                // In this mode threshold is compared as a song id, so the entry's key plays no
                // part in the match.
                if (favoriteEntry.song.id == this.threshold) {
                    return true;
                }
                return false;
            default:
                // Keeps only the programs of the day that end by the threshold.
                EpgDay day = (EpgDay) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(day, "day");
                Iterable<EpgProgram> iterable = day.items;
                ArrayList arrayList = new ArrayList();
                for (EpgProgram epgProgram : iterable) {
                    // A program ending exactly at threshold is kept; an empty or fully filtered
                    // day still yields an EpgDay, with an empty list.
                    if (epgProgram.end <= this.threshold) {
                        arrayList.add(epgProgram);
                    }
                }
                String str = day.dayKey;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "dayKey");
                String str2 = day.dayLabel;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "dayLabel");
                // The input day is not modified; the result always holds a fresh list.
                return new EpgDay(str, str2, arrayList);
        }
    }
}

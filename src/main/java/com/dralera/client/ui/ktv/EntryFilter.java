package com.dralera.client.ui.ktv;

import app.api.model.EpgProgram;
import epg.EpgDay;

import java.util.ArrayList;

/**
 * One function for two uses, chosen by mode. 0 matches a FavoriteEntry by song id; any other mode
 * trims an EpgDay. threshold is read as an id or as a time to match.
 */
public final class EntryFilter extends X3.i implements W3.l_2 {
    public final int mode;
    public final long threshold;

    public EntryFilter(long j, int i) {
        super(1);
        this.mode = i;
        this.threshold = j;
    }

    @Override
    public final Object c(Object obj) {
        switch (this.mode) {
            case 0:
                FavoriteEntry favoriteEntry = (FavoriteEntry) obj;
                X3.h_2.e(favoriteEntry, "it");
                if (favoriteEntry.song.id == this.threshold) {
                    return true;
                }
                return false;
            default:
                // Keeps only the programs of the day that end by the threshold.
                EpgDay day = (EpgDay) obj;
                X3.h_2.e(day, "day");
                Iterable<EpgProgram> iterable = day.items;
                ArrayList arrayList = new ArrayList();
                for (EpgProgram epgProgram : iterable) {
                    // Inclusive: a program ending exactly at threshold is kept. A new EpgDay is
                    // returned and the input day is left unchanged.
                    if (epgProgram.end <= this.threshold) {
                        arrayList.add(epgProgram);
                    }
                }
                String str = day.dayKey;
                X3.h_2.e(str, "dayKey");
                String str2 = day.dayLabel;
                X3.h_2.e(str2, "dayLabel");
                return new EpgDay(str, str2, arrayList);
        }
    }
}

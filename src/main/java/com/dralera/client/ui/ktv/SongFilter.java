/*
 * Each instance is a one-argument function whose behaviour is fixed at construction by kind:
 * either a Boolean match or a filtered copy of a day's programme list.
 */
package com.dralera.client.ui.ktv;

import app.epg.EpgDayProgramList;
import app.model.EpgProgram;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Lambda;

/**
 * A single class with two behaviours. kind 0 tests a FavoriteEntry against the song id in value. Any
 * other kind treats value as a time cutoff applied to a day's programmes.
 */
public final class SongFilter extends Lambda implements Function1 {
    public final int kind;
    public final long value;

    /**
     * Note the argument order: value comes before kind.
     */
    public SongFilter(long value, int kind) {
        super(1);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // 匹配指定歌曲 id 的条目
                FavoriteEntry needle = (FavoriteEntry) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(needle, "it");
                // Matches only an entry whose song id equals value.
                return Boolean.valueOf(needle.song.id == this.value);
            default:
                // 只保留在指定时间前结束的节目
                EpgDayProgramList day = (EpgDayProgramList) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(day, "day");
                ArrayList arrayList = new ArrayList();
                Iterator it = day.programs.iterator();
                while (it.hasNext()) {
                    EpgProgram epgProgram = (EpgProgram) it.next();
                    // The cutoff is inclusive: with value 1000, a programme ending at 1000 is kept
                    // and one ending at 1001 is dropped. The original order is kept.
                    if (epgProgram.endTime <= this.value) {
                        arrayList.add(epgProgram);
                    }
                }
                String dayKey = day.dayKey;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dayKey, "dayKey");
                String dayLabel = day.dayLabel;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dayLabel, "dayLabel");
                // Returns a new day with the same key and label; a day with nothing ending by the
                // cutoff gets an empty programme list.
                return new EpgDayProgramList(dayKey, dayLabel, arrayList);
        }
    }
}

/*
 * Immutable holder for one day of guide data: a key, a display label and a list of items, with
 * value equality and hashing over all three fields.
 */
package epg;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EpgDay {
    public final String dayKey;
    public final String dayLabel;
    public final List items;

    public EpgDay(String str, String str2, List list) {
        this.dayKey = str;
        this.dayLabel = str2;
        this.items = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any object that is not an EpgDay, including null, compares unequal.
        if (!(obj instanceof EpgDay)) {
            return false;
        }
        EpgDay epgDay = (EpgDay) obj;
        if (!Intrinsics.areEqual(this.dayKey, epgDay.dayKey) || !Intrinsics.areEqual(this.dayLabel, epgDay.dayLabel) || !Intrinsics.areEqual(this.items, epgDay.items)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. For example, key hash 1, label
        // hash 2 and items hash 3 give (1*31 + 2)*31 + 3 = 1026.
        return this.items.hashCode() + (this.dayLabel.hashCode() + this.dayKey.hashCode() * 31) * 31;
    }

    public final String toString() {
        return "EpgDay(dayKey=" + this.dayKey + ", dayLabel=" + this.dayLabel + ", items=" + this.items + ")";
    }
}

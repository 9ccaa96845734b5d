/*
 * Immutable pair of a day list and the chosen day's key. Both fields are checked non-null, and the
 * two states count as equal, hash alike and print by both fields.
 */
package epg;

import java.util.List;

public final class EpgScreenState {
    public final List<EpgDay> days;
    public final String selectedDayKey;

    public EpgScreenState(String selectedDayKey, List<EpgDay> days) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(days, "days");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedDayKey, "selectedDayKey");
        this.days = days;
        this.selectedDayKey = selectedDayKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgScreenState)) {
            return false;
        }
        EpgScreenState screenState = (EpgScreenState) other;
        List list = screenState.days;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.days, list) && kotlin.jvm.internal.Intrinsics.areEqual(this.selectedDayKey, screenState.selectedDayKey);
    }

    @Override
    public final int hashCode() {
        // Gives 31 × days hash + key hash. This uses the same two fields that equals compares, and
        // neither can be null here.
        return this.selectedDayKey.hashCode() + (this.days.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "EpgScreen(days=" + this.days + ", selectedDayKey=" + this.selectedDayKey + ")";
    }
}

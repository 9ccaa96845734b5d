/*
 * Pairs a display label with the action run when that entry is picked, and compares by value over
 * both fields, so two entries with equal labels but different actions are distinct.
 */
package app.sync;

import app.playback.ScreenActionTask;
import kotlin.jvm.functions.Function0;

public final class Choice {
    public final CharSequence label;
    public final Function0 onSelect;

    public Choice(String label, ScreenActionTask onSelect) {
        this.label = label;
        this.onSelect = onSelect;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Choice)) {
            return false;
        }
        Choice other = (Choice) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.label, other.label)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.onSelect, other.onSelect)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the label hash plus the action hash, covering the same two fields
        // that equals compares.
        return this.onSelect.hashCode() + (this.label.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Choice(label=" + this.label + ", onSelect=" + this.onSelect + ")";
    }
}

/*
 * Value holder pairing a label string with two no-argument callbacks stored as enabled and toggle,
 * with equality, hashing and text output all derived from those three fields.
 */
package app.playback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingItem {
    public final Function0 enabled;
    public final String label;
    public final Function0 toggle;

    public SettingItem(String label, Function0 enabled, Function0 toggle) {
        this.label = label;
        this.enabled = enabled;
        this.toggle = toggle;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingItem)) {
            return false;
        }
        SettingItem settingItem = (SettingItem) other;
        if (!Intrinsics.areEqual(this.label, settingItem.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.enabled, settingItem.enabled)) {
            return false;
        }
        return Intrinsics.areEqual(this.toggle, settingItem.toggle);
    }

    /**
     * Combines the fields in the order equals compares them, with factor 31: hash = (label * 31 +
     * enabled) * 31 + toggle, so items that are equal produce equal hashes.
     */
    public final int hashCode() {
        return this.toggle.hashCode() + ((this.enabled.hashCode() + (this.label.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "SettingItem(label=" + this.label + ", enabled=" + this.enabled + ", toggle=" + this.toggle + ")";
    }
}

/*
 * Describes one selectable track in a media3 track group by its index, display label and selected
 * state, as an immutable value compared field by field.
 */
package app.playback;

import app.sqlite.DbUtils;

public final class VodTrackOption {
    public final androidx.media3.common.Tracks.Group group;
    public final int trackIndex;
    public final String label;
    public final boolean selected;

    /**
     * The label must not be null and is checked here; the group may be null.
     */
    public VodTrackOption(androidx.media3.common.Tracks.Group group, int trackIndex, String label, boolean selected) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
        this.group = group;
        this.trackIndex = trackIndex;
        this.label = label;
        this.selected = selected;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodTrackOption)) {
            return false;
        }
        VodTrackOption vodTrackOption = (VodTrackOption) obj;
        // Groups are compared with areEqual, so two options with null groups can still be equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.group, vodTrackOption.group) && this.trackIndex == vodTrackOption.trackIndex && kotlin.jvm.internal.Intrinsics.areEqual(this.label, vodTrackOption.label) && this.selected == vodTrackOption.selected;
    }

    public final int hashCode() {
        androidx.media3.common.Tracks.Group group = this.group;
        // Folds the group hash (0 for null) and trackIndex with factor 31, passes that and the
        // label to DbUtils.mixHash, then adds 1231 or 1237 for selected, the values
        // Boolean.hashCode uses.
        return (this.selected ? 1231 : 1237) + DbUtils.mixHash((((group == null ? 0 : group.hashCode()) * 31) + this.trackIndex) * 31, 31, this.label);
    }

    public final String toString() {
        return "VodTrackOption(group=" + this.group + ", trackIndex=" + this.trackIndex + ", label=" + this.label + ", selected=" + this.selected + ")";
    }
}

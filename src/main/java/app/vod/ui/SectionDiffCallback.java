package app.vod.ui;

import app.api.model.VodSection;
import kotlin.jvm.internal.Intrinsics;

/**
 * Diff rule of SectionAdapter's rows: a row is the same section when its id matches, and unchanged
 * when the whole section is equal.
 */
public final class SectionDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return ((VodSection) oldItem).sectionId == ((VodSection) newItem).sectionId;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }
}

/*
 * Tracks the selected id and the items loaded for it. Choosing a different id, null included,
 * clears the items and marks them unloaded; re-selecting the same id keeps them.
 */
package app.playback;

import java.util.ArrayList;

public final class SelectionTracker {
    public final ArrayList items = new ArrayList();
    public boolean loaded;
    public Long selectedId;

    public final void setSelectedId(Long id) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.selectedId, id)) {
            return;
        }
        this.selectedId = id;
        this.loaded = false;
        this.items.clear();
    }
}

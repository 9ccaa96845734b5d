package app.vod.ui;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 and 1 of the R8-merged TileKeyListener, moved out (the two kinds had the same body):
 * they hold focus at the ends of the secondary chip strip, in section row 0 and in the category row.
 */
public final class ChipEdgeKeyListener implements View.OnKeyListener {
    public final int position;
    public final Object owner;

    public ChipEdgeKeyListener(final int position, final SectionAdapter owner) {
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        final SectionAdapter this$0 = (SectionAdapter) this.owner;
        Intrinsics.checkNotNullParameter((Object) this$0, "this$0");
        // Action 0 is ACTION_DOWN; key-up events fall through unconsumed.
        if (keyEvent.getAction() == 0) {
            final int position = this.position;
            // 21/22: D-pad left on the first item, D-pad right on the last item
            if ((n == 21 && position == 0) || (n == 22 && position == kotlin.collections.CollectionsKt.getLastIndex(this$0.secondaryItems))) {
                // Returning true consumes the press, so focus stays on this tile instead
                // of leaving the row.
                view.requestFocus();
                return true;
            }
        }
        return false;
    }
}

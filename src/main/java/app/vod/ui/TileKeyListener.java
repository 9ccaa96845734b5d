/*
 * Key handler shared by two kinds of owner. Kinds 0 and 1 serve tiles of a SectionAdapter and trap
 * horizontal D-pad presses at the two ends of its secondaryItems list. Kind 2, which only the
 * PlayerActivity constructor sets, hands every key to PlayerActivity.onPreviewDayTabKeyDown. The
 * owner is stored as Object and cast according to kind, so the kind and the owner's type must
 * match.
 */
package app.vod.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dralera.client.ui.live.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TileKeyListener implements View.OnKeyListener {
    public final int kind;
    public final int position;
    public final Object owner;

    public TileKeyListener(final int position, final SectionAdapter owner, final int kind) {
        this.kind = kind;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                final SectionAdapter this$0 = (SectionAdapter) this.owner;
                Intrinsics.checkNotNullParameter((Object) this$0, "this$0");
                // Only key-down events are checked; key-up events fall through to false.
                if (keyEvent.getAction() == 0) {
                    final int position = this.position;
                    // 21/22: D-pad left on the first item, D-pad right on the last item
                    if ((n == 21 && position == 0) || (n == 22 && position == kotlin.collections.CollectionsKt.getLastIndex(this$0.secondaryItems))) {
                        // Refocusing the same view and returning true consumes the press, so focus
                        // stays on the tile. For example, with 5 items a right press at position 4
                        // is held. An empty list has a last index of -1, so a right press is never
                        // trapped.
                        view.requestFocus();
                        return true;
                    }
                }
                return false;
            case 1:
                final SectionAdapter this$2 = (SectionAdapter) this.owner;
                Intrinsics.checkNotNullParameter((Object) this$2, "this$0");
                if (keyEvent.getAction() == 0) {
                    final int position2 = this.position;
                    if ((n == 21 && position2 == 0) || (n == 22 && position2 == kotlin.collections.CollectionsKt.getLastIndex(this$2.secondaryItems))) {
                        view.requestFocus();
                        return true;
                    }
                }
                return false;
            default:
                return PlayerActivity.onPreviewDayTabKeyDown((PlayerActivity) this.owner, this.position, view, n, keyEvent);
        }
    }

    public TileKeyListener(final PlayerActivity owner, final int position) {
        this.kind = 2;
        this.owner = owner;
        this.position = position;
    }
}

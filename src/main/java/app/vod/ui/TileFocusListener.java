/*
 * Focus handler for a hero tile in a SectionAdapter row. It mirrors focus into the view's selected
 * state, shows or hides the tile's focus ring, reports to the owner's callbacks and scales the
 * tile.
 */
package app.vod.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TileFocusListener implements View.OnFocusChangeListener {
    public final int count;
    public final int index;
    public final SectionAdapter owner;
    public final HeroTileRefs tile;

    public TileFocusListener(HeroTileRefs tile, SectionAdapter owner, int index, int count) {
        this.tile = tile;
        this.owner = owner;
        this.index = index;
        this.count = count;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        HeroTileRefs tile = this.tile;
        SectionAdapter owner = this.owner;
        int i = this.index;
        int i2 = this.count;
        Intrinsics.checkNotNullParameter(tile, "$tile");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        view.setSelected(hasFocus);
        tile.focusRing.setAlpha(hasFocus ? 1.0f : 0.0f);
        if (hasFocus) tile.focusRing.bringToFront();

        Function1<Boolean, Unit> secondaryClick = owner.onSecondaryClick;
        if (secondaryClick != null) {
            // Runs on both gaining and losing focus, and passes true when index or count is above
            // zero, so only when both are zero or below does it pass false.
            secondaryClick.invoke(i > 0 || i2 > 0);
        }

        if (hasFocus) {
            Function1<View, Unit> headerClick = owner.onHeaderClick;
            if (headerClick != null) {
                headerClick.invoke(view);
            }
        }

        // Cancelling any running property animation first keeps it from overwriting the 1.03 or
        // 1.0 scale that is set directly below.
        view.animate().cancel();
        view.setScaleX(hasFocus ? 1.03f : 1.0f);
        view.setScaleY(hasFocus ? 1.03f : 1.0f);
    }
}

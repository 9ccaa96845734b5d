/*
 * Focus listener for one hero tile. It marks the tile selected, shows or hides its focus ring and
 * scales the tile, then reports to the adapter's optional focus callbacks.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import callback.Fetcher;

public final class TileFocusListener implements View.OnFocusChangeListener {
    public final HeroTileRefs context;
    public final SectionAdapter owner;
    public final int value;
    public final int value1;

    public TileFocusListener(HeroTileRefs heroTileRefs, SectionAdapter sectionAdapter, int i10, int i11) {
        this.context = heroTileRefs;
        this.owner = sectionAdapter;
        this.value = i10;
        this.value1 = i11;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z10) {
        HeroTileRefs heroTileRefs = this.context;
        Intrinsics.checkNotNullParameter(heroTileRefs, "$tile");
        SectionAdapter sectionAdapter = this.owner;
        Intrinsics.checkNotNullParameter(sectionAdapter, "this$0");
        view.setSelected(z10);
        float f6 = 1.0f;
        // The ring's alpha is 1 when focused and 0 otherwise. A focused ring is brought to the
        // front so that sibling views drawn later do not cover it.
        heroTileRefs.focusRing.setAlpha(z10 ? 1.0f : 0.0f);
        if (z10) {
            heroTileRefs.focusRing.bringToFront();
        }
        Fetcher fetcher = sectionAdapter.focusOffsetListener;
        if (fetcher != null) {
            boolean z11 = false;
            // The offset callback fires on both gain and loss of focus. It gets true if either
            // value is above zero, so 0 and 2 give true, while 0 and 0 give false.
            if (this.value > 0 || this.value1 > 0) {
                z11 = true;
            }
            fetcher.invoke(z11);
        }
        // Only a gain of focus is reported to the focused-view callback.
        if (z10) {
            Fetcher fetcher2 = sectionAdapter.focusedViewListener;
            if (fetcher2 != null) {
                fetcher2.invoke(view);
            }
        }
        // Any running animation is cancelled first so it cannot overwrite the scale set here: 1.03
        // when focused, 1.0 otherwise.
        view.animate().cancel();
        view.setScaleX(z10 ? 1.03f : 1.0f);
        if (z10) {
            f6 = 1.03f;
        }
        view.setScaleY(f6);
    }
}

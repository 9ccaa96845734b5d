/*
 * Rebinds every artist tile whenever the grid's width or height changes, so the tiles are sized
 * again.
 */
package com.dralera.client.ui.ktv;

import android.view.View;

/** The artist grid's layout listener (case 7 of the merged app.playback.LayoutChangeDispatcher): tiles are sized from the grid. */
public final class ArtistGridLayoutListener implements View.OnLayoutChangeListener {
    public final ArtistGridController target;

    public ArtistGridLayoutListener(ArtistGridController target) {
        this.target = target;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ArtistGridController ktvArtistGridController = (ArtistGridController) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvArtistGridController, "this$0");
        // Only size counts: a move that keeps the size, such as left 0 to 10 with right 100 to
        // 110, rebinds nothing.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            ktvArtistGridController.adapter.notifyDataSetChanged();
        }
    }
}

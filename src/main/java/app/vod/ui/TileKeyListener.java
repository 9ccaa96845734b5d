package app.vod.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dralera.client.ui.live.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Key handler whose behaviour depends on kind. Kinds 0 and 1 (focus held at the ends of the
 * secondary row) moved to ChipEdgeKeyListener; kind 2 forwards to PlayerActivity.
 */
public final class TileKeyListener implements View.OnKeyListener {
    public final int kind;
    public final int position;
    public final Object owner;

    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        switch (this.kind) {
            default:
                // The cast needs a PlayerActivity owner, so kind 2 must come from the two-argument
                // constructor.
                return PlayerActivity.onPreviewDayTabKeyDown((PlayerActivity) this.owner, this.position, view, n, keyEvent);
        }
    }

    public TileKeyListener(final PlayerActivity owner, final int position) {
        this.kind = 2;
        this.owner = owner;
        this.position = position;
    }
}

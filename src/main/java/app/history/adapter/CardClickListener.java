/*
 * Handles a tap on a downloaded-entry card. With animation off, it passes the entry straight to
 * the owning adapter's onItemClick callback. With animation on, it first scales the card root up
 * briefly and then runs a UiDispatchTask when the animation ends.
 */
package app.history.adapter;

import app.playback.UiDispatchTask;

import app.vod.DownloadEntry;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.FrameLayout;

public final class CardClickListener implements View.OnClickListener {

    /**
     * When false, the click skips the pulse and calls onItemClick with the entry at once.
     */
    public final boolean useAnimation;

    public final DownloadedVodAdapter owner;

    public final DownloadEntry entry;

    public final FrameLayout root;

    public CardClickListener(boolean useAnimation, DownloadedVodAdapter owner, DownloadEntry entry, FrameLayout root) {
        this.useAnimation = useAnimation;
        this.owner = owner;
        this.entry = entry;
        this.root = root;
    }

    @Override
    public final void onClick(View view) {
        DownloadedVodAdapter downloadedVodAdapter = this.owner;
        // Each captured field is null-checked on every click; a null one throws before any
        // callback or animation starts.
        Intrinsics.checkNotNullParameter(downloadedVodAdapter, "this$0");
        DownloadEntry downloadEntry = this.entry;
        Intrinsics.checkNotNullParameter(downloadEntry, "$entry");
        FrameLayout frameLayout = this.root;
        Intrinsics.checkNotNullParameter(frameLayout, "$root");
        if (!this.useAnimation) {
            downloadedVodAdapter.onItemClick.invoke(downloadEntry);
            return;
        }
        // Short pulse, the end action then handles the click
        frameLayout.animate().cancel();
        // Grows the card to 105% over 80 ms; the end task gets the root, the adapter, the entry
        // and the int 20 as given.
        frameLayout.animate().scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction(new UiDispatchTask(frameLayout, downloadedVodAdapter, downloadEntry, 20)).start();
    }
}

/*
 * A deferred focus request for an ArtistGridController's grid. Both kinds do nothing unless the
 * recycler view is shown and the position falls inside the item list. Kind 0 focuses the row's
 * view only if the layout manager already has it laid out. Other kinds pass the position to
 * focusPosition.
 */
package com.dralera.client.ui.ktv;

import android.view.View;

public final class ScrollFocusRunnable implements Runnable {
    public final int kind;
    public final ArtistGridController host;
    public final int position;

    /**
     * The position is the second argument and the kind is the last, which is the reverse of the
     * field order.
     */
    public ScrollFocusRunnable(ArtistGridController artistGridController, int i, int i2) {
        this.kind = i2;
        this.host = artistGridController;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ArtistGridController host = this.host;
                if (host.recyclerView.isShown()) {
                    int i = this.position;
                    if (i >= 0 && i < host.items.size()) {
                        // This returns null for a row that is off-screen or not yet laid out, and
                        // then nothing gets focus.
                        View findViewByPosition = host.layoutManager.findViewByPosition(i);
                        if (findViewByPosition != null) {
                            findViewByPosition.requestFocus();
                            break;
                        }
                    }
                }
                break;
            default:
                ArtistGridController host2 = this.host;
                if (host2.recyclerView.isShown()) {
                    int i2 = this.position;
                    if (i2 >= 0 && i2 < host2.items.size()) {
                        host2.focusPosition(i2);
                        break;
                    }
                }
                break;
        }
    }
}

package app.vod.ui;

import android.view.View;

/** Case 7 of the R8-merged app.playback.ViewActionRunnable, moved out: posted to focus the first visible hero tile. */
public final class HeroTileFocusTask implements Runnable {
    public final View targetView;

    public HeroTileFocusTask(View view) {
        this.targetView = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view2 = this.targetView;
        // Focus is requested only when the view does not already hold it.
        if (!view2.hasFocus()) {
            view2.requestFocus();
        }
    }
}

package app.vod.ui;

import android.widget.HorizontalScrollView;

/** Default case (id 1) of the R8-merged app.playback.ScrollResetTask, moved out: scrolls a chip strip back to its start. */
public final class ChipScrollResetTask implements Runnable {
    public final HorizontalScrollView scrollView;

    public ChipScrollResetTask(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        HorizontalScrollView view = this.scrollView;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$secondaryScroll");
        view.scrollTo(0, 0);
        return;
    }
}

/*
 * Runnable that, when run, animates the given view back to zero horizontal offset and to the given
 * scale on both axes over 120 ms.
 */
package app.vod.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TileScaleRunnable implements Runnable {
    public final float scale;
    public final View view;

    public TileScaleRunnable(final View view, final float scale) {
        this.view = view;
        this.scale = scale;
    }

    @Override
    public final void run() {
        final View $view = this.view;
        final float $scale = this.scale;
        Intrinsics.checkNotNullParameter((Object) $view, "$view");
        $view.animate().translationX(0.0f).scaleX($scale).scaleY($scale).setDuration(120L).start();
    }
}

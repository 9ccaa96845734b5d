/*
 * Frame-driven Runnable that moves a PlayerActivity's VOD seek preview forward by one step each
 * time it runs. The loop ends as soon as advanceVodSeekPreviewFrame returns false, because the
 * repost is skipped.
 */
package app.playback;

import app.player.binding.PlayerScreenBinding;
import com.dralera.client.ui.live.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class VodSeekPreviewRunner implements Runnable {
    public final PlayerActivity activity;

    public VodSeekPreviewRunner(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerActivity playerActivity = this.activity;
        if (!playerActivity.advanceVodSeekPreviewFrame()) {
            return;
        }
        PlayerScreenBinding binding = playerActivity.b;
        if (binding != null) {
            // Keep stepping the preview on every animation frame while frames remain
            binding.playerView1.postOnAnimation(this);
        } else {
            // Reached if binding b has not been set yet. This call throws, so the throw after it
            // is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
    }
}

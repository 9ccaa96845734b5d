/*
 * Self-rescheduling Runnable that refreshes a PlayerActivity's loading-speed display. Each run
 * updates the value, then reposts itself on loadingSpeedHandler one second later only while
 * frameLayout7 is visible, so hiding that frame stops the loop.
 */
package app.playback;

import app.player.binding.PlayerScreenBinding;
import com.dralera.client.ui.live.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingSpeedPoller implements Runnable {
    public final PlayerActivity activity;

    public LoadingSpeedPoller(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerActivity playerActivity = this.activity;
        playerActivity.updateLoadingSpeed();
        PlayerScreenBinding binding = playerActivity.b;
        if (binding != null) {
            // Keep polling once a second while the loading view is visible
            if (binding.frameLayout7.getVisibility() == 0) {
                playerActivity.loadingSpeedHandler.postDelayed(this, 1000L);
                return;
            }
            return;
        }
        // Reached if binding b has not been set yet. This call throws, so the throw after it is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }
}

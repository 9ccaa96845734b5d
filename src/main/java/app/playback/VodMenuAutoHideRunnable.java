/*
 * Waits for VOD playback to become ready before starting the bottom menu's auto-hide, polling on
 * the overlay handler every 200 ms. Each run ends in one of three ways: the pending flag is
 * cleared because the menu is already hidden, the check is re-posted, or the flag is cleared and
 * the auto-hide is scheduled.
 */
package app.playback;

import android.view.View;

import androidx.media3.common.Player;
import app.player.binding.PlayerScreenBinding;


import com.dralera.client.ui.live.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VodMenuAutoHideRunnable implements Runnable {
    public final PlayerActivity activity;

    public VodMenuAutoHideRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        PlayerActivity playerActivity = this.activity;
        // Does nothing once the flag has been cleared, which also ends the polling loop.
        if (playerActivity.pendingVodMenuHideAfterPlayReady) {
            PlayerScreenBinding playerScreenBinding = playerActivity.b;
            if (playerScreenBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            View view = playerScreenBinding.linearLayout44;
            Intrinsics.checkNotNullExpressionValue(view, "vodBottomMenu");
            PlayerScreenBinding playerScreenBinding2 = playerActivity.b;
            if (playerScreenBinding2 != null) {
                Player player = playerScreenBinding2.playerView1.getPlayer();
                // A menu that is not VISIBLE just clears the flag. Playback counts as not ready
                // when there is no player, play-when-ready is off, or the state is not READY (3).
                // In that case this runnable re-posts itself to check again in 200 ms.
                if (view.getVisibility() != 0) {
                    playerActivity.pendingVodMenuHideAfterPlayReady = false;
                    return;
                } else if (player == null || !player.getPlayWhenReady() || player.getPlaybackState() != 3) {
                    playerActivity.overlayAutoHideHandler.postDelayed(this, 200L);
                    return;
                } else {
                    playerActivity.pendingVodMenuHideAfterPlayReady = false;
                    playerActivity.scheduleVodBottomMenuAutoHide();
                    return;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
        }
    }
}

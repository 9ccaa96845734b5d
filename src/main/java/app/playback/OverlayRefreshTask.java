/*
 * Periodically refreshes the player's on-screen overlays, re-posting itself on
 * overlayAutoHideHandler every 2000 ms while something it refreshes is showing. Each run updates
 * the bottom menu (linearLayout1) and the preview header (linearLayout5, in preview mode). It also
 * updates the linearLayout44 panel's speed text, timeline and buttons, and the top-right monitors
 * when either monitor is enabled. It then keeps polling only if one of those overlays is visible
 * or a monitor is on. So it stops by itself once everything is hidden, and it must be posted again
 * to restart.
 */
package app.playback;

import android.view.View;
import android.widget.TextView;

import app.player.binding.PlayerScreenBinding;
import com.dralera.client.ui.live.PlayerActivity;

public final class OverlayRefreshTask implements Runnable {

    public final PlayerActivity activity;

    public OverlayRefreshTask(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView textView;
        CharSequence text;
        PlayerActivity playerActivity = this.activity;
        PlayerScreenBinding binding = playerActivity.b;
        String str = null;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        if (binding.linearLayout1.getVisibility() == 0) {
            playerActivity.updateBottomMenuSpeed();
            // Program texts are refreshed only when bottomMenuPrograms has entries; the speed line
            // is refreshed regardless.
            if (!playerActivity.bottomMenuPrograms.isEmpty()) {
                playerActivity.updateBottomMenuProgramTexts(playerActivity.bottomMenuPrograms);
            }
        }
        if (playerActivity.previewMode) {
            PlayerScreenBinding binding2 = playerActivity.b;
            if (binding2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            if (binding2.linearLayout5.getVisibility() == 0) {
                playerActivity.updatePreviewChannelTitle(playerActivity.resolvePreviewHeaderProgram());
            }
        }
        PlayerScreenBinding binding3 = playerActivity.b;
        if (binding3 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        View view = binding3.linearLayout44;
        // Unlike the other views, linearLayout44 is null-checked, so a binding without that panel
        // skips this whole block.
        if (view != null && view.getVisibility() == 0) {
            String str2 = playerActivity.sampleNetworkSpeedText();
            PlayerScreenBinding binding4 = playerActivity.b;
            if (binding4 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            TextView textView2 = binding4.textView63;
            if (textView2 != null && (text = textView2.getText()) != null) {
                str = text.toString();
            }
            // The view is written only when the sampled text differs. areEqual treats a null
            // current text as different from any non-null sample, so the sample is written in that
            // case.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(str, str2)) {
                PlayerScreenBinding binding5 = playerActivity.b;
                if (binding5 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                textView = binding5.textView63;
                if (textView != null) {
                    textView.setText(str2);
                }
            }
            playerActivity.renderVodBottomTimeline();
            playerActivity.refreshVodPlaybackButtons();
        }
        // Runs on every tick while either monitor flag is set, even if every overlay is hidden.
        if (playerActivity.networkMonitorEnabled || playerActivity.timeMonitorEnabled) {
            playerActivity.updateTopRightMonitors();
        }
        PlayerScreenBinding binding6 = playerActivity.b;
        if (binding6 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // Re-posts if the bottom menu or the panel is visible. Otherwise it re-posts if the
        // preview header is visible in preview mode, and failing that only if a monitor is
        // enabled. Example: with all three hidden and both monitors off, it returns without
        // posting.
        if (binding6.linearLayout1.getVisibility() != 0) {
            PlayerScreenBinding binding7 = playerActivity.b;
            if (binding7 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            View view2 = binding7.linearLayout44;
            if (view2 == null || view2.getVisibility() != 0) {
                if (playerActivity.previewMode) {
                    PlayerScreenBinding binding8 = playerActivity.b;
                    if (binding8 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    if (binding8.linearLayout5.getVisibility() == 0) {
                        playerActivity.overlayAutoHideHandler.postDelayed(this, 2000L);
                        return;
                    }
                }
                // Nothing visible to refresh: stop rescheduling.
                if (!playerActivity.networkMonitorEnabled && !playerActivity.timeMonitorEnabled) {
                    return;
                }
            }
        }
        playerActivity.overlayAutoHideHandler.postDelayed(this, 2000L);
    }
}

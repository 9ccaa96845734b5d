/*
 * A delayed task that, in preview mode, stops linearLayout3 and its children from taking focus
 * once focus has left recyclerView1. While focus is still inside that list, or on the list itself,
 * it re-posts itself on overlayAutoHideHandler after delayMs and checks again. When it finishes
 * without re-posting, it clears the activity's previewDayRowFocusBlockRunnable, so that field is
 * non-null only while a check is still pending.
 */
package app.playback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.player.binding.PlayerScreenBinding;
import com.dralera.client.ui.live.PlayerActivity;

public final class HidePreviewFocusTask implements Runnable {

    public final PlayerActivity activity;

    /**
     * The wait in milliseconds before each re-check; the same value is reused every round.
     */
    public final long delayMs;

    public HidePreviewFocusTask(PlayerActivity playerActivity, long delayMs) {
        this.activity = playerActivity;
        this.delayMs = delayMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerActivity playerActivity = this.activity;
        // If preview mode is off or linearLayout5 is not VISIBLE, nothing is blocked and the task
        // only clears the pending reference.
        if (playerActivity.previewMode) {
            PlayerScreenBinding binding = playerActivity.b;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            if (binding.linearLayout5.getVisibility() == 0) {
                PlayerScreenBinding binding2 = playerActivity.b;
                if (binding2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView recyclerView = binding2.recyclerView1;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "rvChannelEpg");
                if (playerActivity.isFocusInside(recyclerView)) {
                    playerActivity.overlayAutoHideHandler.postDelayed(this, this.delayMs);
                    return;
                }
                View currentFocus = playerActivity.getCurrentFocus();
                PlayerScreenBinding binding3 = playerActivity.b;
                if (binding3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Covers focus resting on the RecyclerView itself, not only on a child; either
                // case defers the block by another delayMs.
                if (currentFocus == binding3.recyclerView1) {
                    playerActivity.overlayAutoHideHandler.postDelayed(this, this.delayMs);
                    return;
                }
                PlayerScreenBinding binding4 = playerActivity.b;
                if (binding4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Focusability is turned off both with and without touch mode, and descendants are
                // blocked. Together these keep focus off the row and its children, whether it
                // comes from keys or touch.
                binding4.linearLayout3.setFocusable(false);
                PlayerScreenBinding binding5 = playerActivity.b;
                if (binding5 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                binding5.linearLayout3.setFocusableInTouchMode(false);
                PlayerScreenBinding binding6 = playerActivity.b;
                if (binding6 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // 393216 == ViewGroup.FOCUS_BLOCK_DESCENDANTS
                binding6.linearLayout3.setDescendantFocusability(393216);
            }
        }
        playerActivity.previewDayRowFocusBlockRunnable = null;
    }
}

/*
 * Gives a card focus feedback: each focus change is mirrored into the selected state, shows or
 * hides the binding's overlay and animates the card's scale. Both branch values apply the same
 * effect.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.player.binding.FavoriteItemBinding;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final int branch;
    public final FavoriteItemBinding binding;

    public FocusScaleListener(FavoriteItemBinding favoriteItemBinding, int branchIndex) {
        this.branch = branchIndex;
        this.binding = favoriteItemBinding;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.branch) {
            case 0:
                FavoriteItemBinding gridBinding = this.binding;
                Intrinsics.checkNotNullParameter(gridBinding, "$b");
                v.setSelected(hasFocus);
                View gridOverlay = (View) gridBinding.overlay;
                if (hasFocus) {
                    // bringToFront raises the overlay above its siblings only while focused; on
                    // focus loss, alpha 0 hides it instead.
                    gridOverlay.bringToFront();
                }
                gridOverlay.setAlpha(hasFocus ? 1.0f : 0.0f);
                // Focused cards grow to 1.03 and unfocused ones shrink to 0.95 over 100 ms,
                // matching the 0.95 start scale MediaItemAdapter gives cards on devices without a
                // touchscreen.
                float gridScale = hasFocus ? 1.03f : 0.95f;
                v.animate().scaleX(gridScale).scaleY(gridScale).setDuration(100L).start();
                return;
            default:
                FavoriteItemBinding rowBinding = this.binding;
                Intrinsics.checkNotNullParameter(rowBinding, "$b");
                v.setSelected(hasFocus);
                View rowOverlay = (View) rowBinding.overlay;
                if (hasFocus) {
                    rowOverlay.bringToFront();
                }
                rowOverlay.setAlpha(hasFocus ? 1.0f : 0.0f);
                float rowScale = hasFocus ? 1.03f : 0.95f;
                v.animate().scaleX(rowScale).scaleY(rowScale).setDuration(100L).start();
                return;
        }
    }
}

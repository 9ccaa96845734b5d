/*
 * Reacts to focus changes on a card view. It marks the view selected, shows or hides the binding's
 * overlay, and animates the card's scale. The three kind branches run identical steps; only the
 * label used in the null check differs. PlayHistoryVodAdapter installs it with kind 2.
 */
package app.history.adapter;

import app.player.MetaViewHolder;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class FocusScaleListener implements View.OnFocusChangeListener {

    /**
     * Values other than 0 and 1 take the default branch, which behaves the same as the other two.
     */
    public final int kind;

    public final MetaViewHolder binding;

    public FocusScaleListener(MetaViewHolder binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                MetaViewHolder cardBinding = this.binding;
                Intrinsics.checkNotNullParameter(cardBinding, "$binding");
                // Selected state follows focus so that selector drawables on the card can react to
                // it.
                view.setSelected(hasFocus);
                View overlay = cardBinding.overlay;
                if (hasFocus) {
                    // Raising the overlay only on focus keeps it drawn above its siblings; on blur
                    // it is hidden through alpha instead of being reordered.
                    overlay.bringToFront();
                }
                overlay.setAlpha(hasFocus ? 1.0f : 0.0f);
                // Focused cards grow to 1.03 and unfocused ones shrink to 0.95 over 100 ms. These
                // are the same values PlayHistoryVodAdapter sets without animation on bind, so a
                // rebind does not make the card jump.
                float scale = hasFocus ? 1.03f : 0.95f;
                view.animate().scaleX(scale).scaleY(scale).setDuration(100L).start();
                return;
            case 1:
                MetaViewHolder rowBinding = this.binding;
                Intrinsics.checkNotNullParameter(rowBinding, "$b");
                view.setSelected(hasFocus);
                View rowOverlay = rowBinding.overlay;
                if (hasFocus) {
                    rowOverlay.bringToFront();
                }
                rowOverlay.setAlpha(hasFocus ? 1.0f : 0.0f);
                float rowScale = hasFocus ? 1.03f : 0.95f;
                view.animate().scaleX(rowScale).scaleY(rowScale).setDuration(100L).start();
                return;
            default:
                MetaViewHolder itemBinding = this.binding;
                Intrinsics.checkNotNullParameter(itemBinding, "$b");
                view.setSelected(hasFocus);
                View itemOverlay = itemBinding.overlay;
                if (hasFocus) {
                    itemOverlay.bringToFront();
                }
                itemOverlay.setAlpha(hasFocus ? 1.0f : 0.0f);
                float itemScale = hasFocus ? 1.03f : 0.95f;
                view.animate().scaleX(itemScale).scaleY(itemScale).setDuration(100L).start();
                return;
        }
    }
}

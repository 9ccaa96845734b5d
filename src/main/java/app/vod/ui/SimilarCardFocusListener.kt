package app.vod.ui

import android.view.View
import app.player.binding.FavoriteItemBinding

/**
 * Focus styling of a SimilarAdapter card (case 4 of a three-argument FocusChangeHandler that is
 * not in the tree; written from SimilarAdapter's bind): a focused card shows its overlay in front
 * and grows to 1.03, an unfocused one hides it and shrinks to 0.95. Touch cards keep their scale.
 */
internal class SimilarCardFocusListener(
    private val b: FavoriteItemBinding,
    private val adapter: SimilarAdapter,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (view.isInTouchMode && !adapter.inTouchMode) return
        val overlay = b.focusOverlay
        if (hasFocus) overlay.bringToFront()
        overlay.alpha = if (hasFocus) 1f else 0f
        val scale = if (hasFocus) 1.03f else 0.95f
        view.animate().scaleX(scale).scaleY(scale).setDuration(100L).start()
    }
}

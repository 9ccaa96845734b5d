package image.loader

import android.widget.ImageView

/**
 * An image view's placeholder step (kind 7 of the R8-merged app.playback.ViewActionTask, moved
 * out): it runs when the load starts and when it fails.
 */
class PlaceholderAction(val receiver: ImageRequestBuilder, val payload: ImageView) : () -> Unit {
    override fun invoke() {
        val placeholderRes = (receiver as ImageRequestBuilder).placeholderRes
        val v = payload as ImageView
        // With no placeholder the image is cleared, so a reused view never keeps its
        // previous picture.
        if (placeholderRes != null) {
            v.setImageResource(placeholderRes)
        } else {
            v.setImageDrawable(null)
        }
    }
}

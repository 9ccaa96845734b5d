package app.vod.ui

import android.util.Log
import android.widget.ImageView
import app.api.model.VodItem
import image.loader.ImageRequestBuilder
import request.ButtonState

/**
 * Poster request of a SimilarAdapter card (the PlayerLambda case its adapter names belongs to the
 * card adapter of another screen; written after that twin): all caches on, a loaded poster drops
 * the placeholder styling, a failed one shows the placeholder and is logged.
 */
internal class SimilarPosterRequest(
    private val adapter: SimilarAdapter,
    private val holder: ChannelSource,
    private val item: VodItem,
) : Function1<ImageRequestBuilder, Unit> {
    override fun invoke(builder: ImageRequestBuilder) {
        builder.memoryPolicy = ButtonState.ENABLED
        builder.diskPolicy = ButtonState.ENABLED
        builder.networkPolicy = ButtonState.ENABLED
        builder.setListeners(
            null,
            { _: Any?, _: Any? -> resetImageStyle(holder.binding.ivPoster, ImageView.ScaleType.CENTER_CROP) },
            { _: Any?, _: Any? ->
                setPlaceholderImage(holder.binding.ivPoster)
                Log.w("VodSimilarAdapter", "similar poster load failed url=${item.posterUrl}")
            },
        )
    }
}

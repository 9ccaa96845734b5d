package app.image

import android.widget.ImageView
import image.ImageViewLoader

/**
 * Poster loading of the VOD card grid (VodCardAdapter), through the project's image facade
 * [ImageViewLoader]. [loadPoster]'s callback gets true when the view was cleared or reused for
 * another poster before the load ended, false when the load failed.
 */
object ChannelLabels {
    @JvmStatic
    fun loadPoster(view: ImageView, url: String, onFailure: (Boolean) -> Unit) {
        view.setTag(com.dralera.client.R.id.vod_card_poster_url, url)
        ImageViewLoader.load(view, url) { request ->
            request.setListeners(null, null) { _, _ ->
                onFailure(view.getTag(com.dralera.client.R.id.vod_card_poster_url) != url)
            }
        }
    }

    @JvmStatic
    fun clear(view: ImageView) {
        view.setTag(com.dralera.client.R.id.vod_card_poster_url, null)
        ImageViewLoader.cancel(view)
        view.setImageDrawable(null)
    }
}

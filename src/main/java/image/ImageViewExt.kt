package image

import android.widget.ImageView
import image.loader.ImageRequestBuilder

/** The image loader's view calls as the adapters use them (written from their callers). */
fun ImageView.loadImage(data: String, configure: Function1<ImageRequestBuilder, Unit>) {
    ImageViewLoader.load(this, data, configure)
}

/** Cancels a pending load of this view and drops its image. */
fun ImageView.clearImage() {
    ImageViewLoader.cancel(this)
    setImageDrawable(null)
}

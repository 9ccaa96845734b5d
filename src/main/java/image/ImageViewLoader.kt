package image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import image.loader.ImageRequestBuilder
import image.loader.ResultCallback
import request.ButtonState
import request.DialogButtonHelper

/**
 * Loads an image into an ImageView as one request of the project's image loader (image.loader):
 * the caller's block configures an [ImageRequestBuilder] (policies, placeholder, listeners), the
 * view shows the drawable, and [ResultCallback] hands the outcome to the listeners. Fetching and
 * decoding go through Glide while image.loader.ImageLoader is out of the build (it waits on the
 * merged lambda classes); then this should hand the request to SharedLoader instead.
 */
object ImageViewLoader {
    @JvmStatic
    fun load(view: ImageView, data: String, configure: Function1<ImageRequestBuilder, Unit>) {
        val builder = ImageRequestBuilder()
        configure(builder)
        val request = DialogButtonHelper(
            data, view, builder.memoryPolicy, builder.diskPolicy, builder.networkPolicy, builder.placeholderRes,
            { drawable: Drawable -> view.setImageDrawable(drawable) }, null,
            builder.startListener, builder.resultListener, builder.errorListener
        )
        request.placeholder?.let { view.setImageResource(it) }
        request.onStart?.invoke()
        Glide.with(view).load(data)
            .skipMemoryCache(request.memoryPolicy != ButtonState.ENABLED)
            .diskCacheStrategy(if (request.diskPolicy == ButtonState.ENABLED) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
            .onlyRetrieveFromCache(request.networkPolicy != ButtonState.ENABLED)
            .into(object : CustomViewTarget<ImageView, Drawable>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    if (!request.state.cancelled) ResultCallback(request, 0).invoke(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (!request.state.cancelled) ResultCallback(request, 1).invoke(IllegalStateException("Image load failed: $data"))
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    request.state.cancelled = true
                }
            })
    }
}

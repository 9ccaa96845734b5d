package image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.playback.ViewActionTask
import com.dralera.client.R
import image.loader.ImageRequestBuilder
import image.loader.SharedLoader
import request.DialogButtonHelper

/**
 * Loads an image into an ImageView as one request of the project's image loader (image.loader):
 * the caller's block configures an [ImageRequestBuilder] (policies, placeholder, listeners), the
 * shared [image.loader.ImageLoader] fetches it (memory, disk, network), the view shows the drawable
 * and [image.loader.ResultCallback] hands the outcome to the listeners. A view keeps its request:
 * a new load or [cancel] cancels the one before, so a reused view never shows a stale image.
 */
object ImageViewLoader {
    @JvmStatic
    fun load(view: ImageView, data: String, configure: Function1<ImageRequestBuilder, Unit>) {
        val builder = ImageRequestBuilder()
        configure(builder)
        cancel(view)
        val request = DialogButtonHelper(
            data, view, builder.memoryPolicy, builder.diskPolicy, builder.networkPolicy, builder.placeholderRes,
            { drawable: Drawable -> view.setImageDrawable(drawable) }, ViewActionTask(builder, 7, view),
            builder.startListener, builder.resultListener, builder.errorListener
        )
        view.setTag(R.id.image_loader_request, request)
        SharedLoader.INSTANCE.getLoader(view.context).load(request)
    }

    /** Cancels the load this view is waiting for, if any; its callbacks then never run. */
    @JvmStatic
    fun cancel(view: ImageView) {
        (view.getTag(R.id.image_loader_request) as? DialogButtonHelper)?.state?.cancel()
        view.setTag(R.id.image_loader_request, null)
    }
}

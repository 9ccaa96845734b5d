package image.loader

import request.ButtonState
import request.DialogButtonHelper

/**
 * The image loader's memory cache lookup of one request (kind 5 of the R8-merged
 * app.playback.ViewActionTask, moved out): the cached drawable, or null.
 */
class MemoryCacheLookup(val receiver: DialogButtonHelper, val payload: ImageLoader) : () -> Any? {
    override fun invoke(): Any? {
        val s = receiver
        // A request whose memory policy is not ENABLED gives no cache lookup. A null source
        // is looked up under an empty key.
        if (s.memoryPolicy != ButtonState.ENABLED) return null
        val a: String? = s.source?.toString()?.trim()
        return (payload as ImageLoader).getFromMemoryCache(a ?: "")
    }
}

/*
 * Routes a suspend call by kind. Kind 0 asks TaggedDelegate for a stream for a playback target and
 * string, and any other kind applies the delegate as a two-argument transform and emits the
 * result.
 */
package app.playback

import app.content.PlaybackTarget
import app.device.TaggedDelegate
import kotlinx.coroutines.flow.FlowCollector

class SuspendDispatcher(
    private val kind: Int,
    private val delegate: Any
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any, arguments: Any): Any? {

        return when (kind) {
            0 -> (delegate as TaggedDelegate).requestStream(receiver as PlaybackTarget, arguments as String)

            else -> {
                // Transforms the two latest values and emits the result to the collector.
                val transform = delegate as suspend (Any?, Any?) -> Any?
                (receiver as FlowCollector<Any?>).emit(transform((arguments as Array<Any?>)[0], arguments[1]))
            }

        }
    }
}

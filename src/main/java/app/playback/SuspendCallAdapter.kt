/*
 * Kind 0 returns an EPG load for a target and string; other kinds call a suspend function on two
 * array elements and emit its result to the collector.
 */
package app.playback

import app.epg.EpgRepository
import app.player.PlaybackTarget
import kotlinx.coroutines.flow.FlowCollector

private class SuspendCallAdapter(private val kind: Int, private val owner: Any) {
    suspend operator fun invoke(first: Any?, second: Any?): Any? {
        if (kind == 0) return (owner as EpgRepository).loadEpg(first as PlaybackTarget, second as String)
        val args = second as Array<*>
        val result = (owner as suspend (Any?, Any?) -> Any?)(args[0], args[1])
        (first as FlowCollector<Any?>).emit(result)
        return Unit
    }
}

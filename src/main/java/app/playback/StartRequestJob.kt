package app.playback

import app.content.PlaybackTarget
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

/**
 * ScopedJobViewModel.startRequest's coroutine body on the view model's scope: resolves [target]
 * for [reason] through the view model's resolver and hands the playback to [onSuccess], or the
 * error to [onFailure]. A job whose [version] no longer matches the view model's was superseded
 * by a later request or a cancel and reports nothing.
 */
class StartRequestJob(
    @Suppress("UNUSED_PARAMETER") force: Boolean,
    private val version: Long,
    private val vm: ScopedJobViewModel,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Throwable) -> Unit,
    private val target: PlaybackTarget,
    private val reason: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            Result.success(vm.stateHolder.invoke(target, reason))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        if (vm.version != version) return
        result.onSuccess(onSuccess).onFailure(onFailure)
    }
}

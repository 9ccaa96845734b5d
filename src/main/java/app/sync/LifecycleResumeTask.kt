package app.sync

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

// Runs the poll step whenever the lifecycle owner is RESUMED, cancelling it when the
// owner leaves that state.
class LifecycleResumeTask(
    private val owner: LifecycleOwner,
    private val job: CompletableDeferred<Unit>,
    private val flag: Ref.BooleanRef,
    private val intervalMillis: Long,
    private val action: suspend () -> Unit,
) {
    suspend fun execute() {
        // Leaving RESUMED cancels the step mid-delay; the next resume starts it over, with the
        // 10-second wait once the flag is cleared.
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            PeriodicPollTask(job, flag, intervalMillis, action).execute()
        }
    }
}

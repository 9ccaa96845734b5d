package image.loader

import app.dispatch.DispatchAdapter
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs when an image request is cancelled (kind 6 of the R8-merged app.playback.ViewActionTask,
 * moved out): stops its background task.
 */
class FutureCancelAction(val receiver: CallbackFutureTask, val payload: DispatchAdapter) : () -> Unit {
    override fun invoke() {
        val t = receiver as CallbackFutureTask
        // cancel(true) interrupts a running task. remove drops a task that has not started
        // from the executor's queue, so it stops holding a queue slot.
        t.cancel(true)
        ((payload as DispatchAdapter).executor as ThreadPoolExecutor)
            .remove(t)
    }
}

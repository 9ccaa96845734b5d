package core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Periodic work bound to a screen's lifecycle. */
object LifecycleTasks {
    /** Runs [block] every [periodMs] while [owner] is started; the first run comes one period after the start. */
    @JvmStatic
    fun repeatEvery(owner: LifecycleOwner, periodMs: Long, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    delay(periodMs)
                    block()
                }
            }
        }
}

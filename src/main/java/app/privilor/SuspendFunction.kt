package app.privilor

import kotlinx.coroutines.CoroutineScope

/**
 * A job of the search screen or the cross-screen dialog, run in the coroutine scope that
 * launches it (written from its implementations: PriviLorStatusPoller, PairCodeUpdater and the
 * search warm-up jobs).
 */
interface SuspendFunction {
    suspend fun run(scope: CoroutineScope)
}

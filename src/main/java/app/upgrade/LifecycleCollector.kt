/*
 * Runs a ScopedJobRunner while the owner is RESUMED; repeatOnLifecycle cancels it on leaving that
 * state and starts a fresh one on each resume.
 */
package app.upgrade

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class LifecycleCollector(private val owner: LifecycleOwner, private val repository: StateRegistry, private val config: () -> Unit) {
    suspend fun run() {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ScopedJobRunner(this, repository, config).run()
        }
    }
}

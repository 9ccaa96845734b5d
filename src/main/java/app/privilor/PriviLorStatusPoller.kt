/*
 * Asks the search activity to refresh its PriviLor status text once per second until the scope is
 * cancelled.
 */
package app.privilor

import com.dralera.client.ui.search.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PriviLorStatusPoller(
    private val activity: SearchActivity
) : SuspendFunction {
    override suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            activity.updatePriviLorStatusText()
            delay(1000L)
        }
    }
}

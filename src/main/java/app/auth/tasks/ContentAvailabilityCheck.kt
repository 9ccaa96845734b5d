/*
 * Runs two content checks concurrently for the login activity and reports whether either found
 * something to show.
 */
package app.auth.tasks

import com.dralera.client.ui.login.LoginActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal object ContentAvailabilityCheck {
    suspend fun run(activity: LoginActivity): Boolean = coroutineScope {
        val liveDeferred = async { firstCheck(activity) }
        val vodDeferred = async { secondCheck(activity) }
        // If the first list is non-empty the second is never awaited, but coroutineScope still
        // waits for both jobs before returning.
        liveDeferred.await().isNotEmpty() || vodDeferred.await().any { it.channels.isNotEmpty() }
    }

}

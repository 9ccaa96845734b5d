/*
 * Retries a caller-supplied startup check, waiting for network before each try. It stops on
 * success, cleared storage, a rejected background request, or 30 attempts. On success it starts
 * the session monitor, swaps in a fresh SessionStatusWatcher and recreates the given activity.
 */
package app.auth.tasks

import android.content.Context
import android.util.Log
import app.box.HttpApiException
import app.api.model.AppContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal object StartupSessionRetry {
    suspend fun run(
        context: Context,
        appContainer: AppContainer,
        checker: suspend () -> Boolean,
        activityClass: Class<*>,
    ) {
        val maxAttempts = 30
        var attempt = 0
        while (attempt < maxAttempts) {
            TokenValidator.awaitNetworkAvailable(context, 20000L)
            // Cleared storage ends retrying without calling the checker.
            if (appContainer.storage.isCleared()) {
                return
            }
            val succeeded = try {
                checker()
            } catch (error: CancellationException) {
                throw error
            } catch (error: HttpApiException) {
                // A background request with a code and status below 500, such as 401, ends
                // retries; a 503 or a missing code counts as an ordinary failure.
                if (
                    error.isBackgroundRequest &&
                    error.code != null &&
                    error.status < 500
                ) {
                    Log.w("StartupSession", "background login rejected: ${error.message}")
                    return
                }
                false
            } catch (error: Exception) {
                false
            }
            if (succeeded) {
                appContainer.sessionMonitor.start()
                // The previous watcher job is cancelled first so only one runs.
                TokenValidator.fallbackResult?.cancel()
                TokenValidator.fallbackResult = appContainer.scope.launch {
                    SessionStatusWatcher.run(
                        session = appContainer,
                        appContext = context,
                    )
                }
                withContext(Dispatchers.Main) {
                    recreateActivity(activityClass)
                }
                return
            }
            attempt++
        }
    }

}

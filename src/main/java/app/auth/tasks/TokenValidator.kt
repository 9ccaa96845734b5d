package app.auth.tasks

import android.content.Context
import android.net.ConnectivityManager
import app.api.model.AppContainer
import app.box.HttpApiException
import block.BlockReason
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/** A background session check's answer (TokenValidator.validateToken); null: refused otherwise, check again. */
sealed class SessionCheckResult

/** The stored session is served (or there is none): watching stops. */
object IgnoredResult : SessionCheckResult()

/** The server could not be reached: the check waits for the network. */
object ErrorResult : SessionCheckResult()

/** The server blocks the session for [reason]: the block page opens (BlockingActivityLauncher). */
open class BlockedResult(@JvmField val reason: BlockReason) : SessionCheckResult()

/**
 * The background check of a session that opened home offline (LoginActivity's auto-login):
 * StartupSessionRetry signs in again once the server answers, SessionStatusWatcher then asks a
 * content call whether the account is still served (expiry, kick and suspension in force).
 */
object TokenValidator {
    /** The watcher started last (one runs at a time). */
    @JvmField
    var fallbackResult: Job? = null

    suspend fun validateToken(session: AppContainer): SessionCheckResult? {
        if (session.sessionStore.token.isNullOrBlank()) return IgnoredResult
        return try {
            session.api.getVodCategories()
            IgnoredResult
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpApiException) {
            when (e.code) {
                4013 -> BlockedResult(BlockReason.EXPIRED)
                4011, 4015, 4017, 4018 -> BlockedResult(BlockReason.KICKED)
                4012 -> BlockedResult(BlockReason.SUSPENDED)
                else -> if (e.httpStatus >= 500) ErrorResult else null
            }
        } catch (e: IOException) {
            ErrorResult
        }
    }

    /** Returns once the device has a connected network, or after [timeoutMs]. */
    @Suppress("DEPRECATION")
    suspend fun awaitNetworkAvailable(context: Context, timeoutMs: Long) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return
        withTimeoutOrNull(timeoutMs) {
            while (connectivity.activeNetworkInfo?.isConnected != true) delay(500)
        }
    }
}

/** Opens the block page for [result]'s reason (the coroutine body BlockingActivityLauncher). */
internal suspend fun blockingActivityLauncher(context: Context, result: BlockedResult) {
    @Suppress("UNCHECKED_CAST")
    coroutineScope { (BlockingActivityLauncher(context, result, null) as suspend CoroutineScope.() -> Unit)(this) }
}

/** The screen of [activityClass] in front (the home opened offline) starts again with the session back (RecreateActivityTask). */
internal suspend fun recreateActivity(activityClass: Class<*>) {
    @Suppress("UNCHECKED_CAST")
    coroutineScope { (RecreateActivityTask(activityClass, null) as suspend CoroutineScope.() -> Any?)(this) }
}

/*
 * Sends one API request and records in a shared flag whether its failure should switch the base
 * URL before the next call. If the flag is set and retries are enabled, the failover base URL is
 * refreshed and the flag cleared before sending. Cancellation is rethrown untouched. Other errors
 * are reported when retryable, classified and rethrown.
 */
package app.box

import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class RetryingRequest(
    private val retryFlag: Ref.BooleanRef,
    private val retryEnabled: Boolean,
    private val client: BoxApiClient,
    private val method: String,
    private val path: String,
    private val params: JSONObject?,
    private val reportErrors: Boolean,
    private val requireAuth: Boolean,
    private val withTenant: Boolean = true,
) : suspend () -> String {
    override suspend fun invoke(): String {
        if (retryFlag.element && retryEnabled) {
            client.refreshFailoverBaseUrl()
            retryFlag.element = false
        }
        return try {
            client.sendRequest(method, path, params, requireAuth, withTenant)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            val http = error as? HttpApiException
            if (http != null && reportErrors && http.retryable) {
                client.refreshListener?.invoke(http)
            }
            // The flag is set only for transient errors that are IOExceptions, or HTTP errors with
            // a null or negative code, status 500 or above, or non-positive status. A transient
            // 503 sets it, while a 404 leaves it false.
            retryFlag.element = FailureUtils.classify(error) == ErrorKind.TRANSIENT &&
                (error is IOException ||
                    (http != null &&
                        (http.code == null || http.code < 0 || http.httpStatus >= 500 || http.httpStatus <= 0)))
            throw error
        }
    }
}

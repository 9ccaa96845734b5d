/*
 * Runs a request through the client's session store. The store receives the path, query and kind,
 * a flag, and a RetryingRequest built from the remaining arguments as the call to perform.
 */
package app.box

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class SendRequest(
    private val client: BoxApiClient,
    private val path: String,
    private val query: String,
    private val requestKind: RequestKind,
    private val method: String,
    private val noCache: Boolean,
    private val retryFlag: Ref.BooleanRef,
    private val retryEnabled: Boolean,
    private val body: String,
    private val headers: JSONObject?,
    private val reportErrors: Boolean,
    private val requireAuth: Boolean,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String =
        client.sessionStore.load(
            path,
            query,
            requestKind,
            method == "GET" && !noCache,
            RetryingRequest(
                retryFlag,
                retryEnabled,
                client,
                method,
                body,
                headers,
                reportErrors,
                requireAuth,
            ),
        )
}

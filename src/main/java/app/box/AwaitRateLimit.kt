/*
 * Wraps a suspend limiter as a scope-taking function that ignores the scope.
 */
package app.box

import kotlinx.coroutines.CoroutineScope

internal class AwaitRateLimit(private val limiter: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = limiter()
}

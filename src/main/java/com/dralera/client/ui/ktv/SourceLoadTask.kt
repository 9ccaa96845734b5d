/*
 * Suspends on the owner's token and returns the awaited value.
 */
package com.dralera.client.ui.ktv

import kotlinx.coroutines.CoroutineScope

internal class SourceLoadTask(private val owner: SessionCredentials) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = 
        owner.token.await()
}

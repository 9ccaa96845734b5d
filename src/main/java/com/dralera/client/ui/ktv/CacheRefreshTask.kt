/*
 * Runs one background job chosen by kind. Kind 0 returns the current user from the shared client.
 * Kind 1 refreshes remote config and then updates image counts. Any other kind only updates image
 * counts.
 */
package com.dralera.client.ui.ktv

import app.config.ImageCountUpdater
import app.config2.AppDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CacheRefreshTask(
    private val kind: Int,
    private val holder: AppDependencies,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        when (kind) {
            0 -> holder.sharedClient.fetchCurrentUser()
            1 -> {
                holder.remoteConfig.refreshConfig()
                // The image count update runs on the IO dispatcher; kinds other than 0 return
                // Unit.
                withContext(Dispatchers.IO) { ImageCountUpdater(holder.posterItemBinding).invokeSuspend() }
                Unit
            }
            else -> {
                withContext(Dispatchers.IO) { ImageCountUpdater(holder.posterItemBinding).invokeSuspend() }
                Unit
            }
        }
}

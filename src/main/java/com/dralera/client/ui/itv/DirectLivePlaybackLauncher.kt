package com.dralera.client.ui.itv

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The ITV home's direct live start (written from ItvHomeActivity.openDirectLivePlayback, which launches it in
 * the home's lifecycle scope): the player opens on the remembered channel and returns to the home.
 */
class DirectLivePlaybackLauncher(
    private val activity: ItvHomeActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.launchDirectLivePlayback()
}

package com.dralera.client.ui.itv

import app.api.model.appContainer
import app.box.BoxApiClient
import kotlinx.coroutines.CancellationException

internal suspend fun ItvHomeActivity.refreshRemoteConfig() {
    appContainer(this).remoteConfigFetcher.refreshConfig()
}

/** Shows the fetched system notices in the marquee; a failed fetch is rethrown afterwards. */
internal suspend fun ItvHomeActivity.loadSystemNoticeMarquee() {
    val notices = try {
        // A failed cast is also caught below and rethrown as a failure.
        Result.success((appContainer(this).sessionManager.api as BoxApiClient).fetchNotices())
    } catch (e: CancellationException) {
        // Cancellation propagates rather than becoming a failed Result.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
    // Renders nothing on failure before throwing.
    notices.onSuccess { renderSystemNoticeMarquee(it) }.getOrThrow()
}

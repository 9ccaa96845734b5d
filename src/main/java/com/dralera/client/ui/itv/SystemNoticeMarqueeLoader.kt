package com.dralera.client.ui.itv

import app.api.model.appContainer
import app.api.model.AppContainer
import app.api.model.NoticeItem
import kotlinx.coroutines.CancellationException

internal suspend fun ItvHomeActivity.refreshRemoteConfig() {
    appContainer(this).remoteConfigFetcher.refreshConfig()
}

/** Shows the fetched system notices in the marquee; a failed fetch is rethrown afterwards. */
internal suspend fun ItvHomeActivity.loadSystemNoticeMarquee() {
    val notices = try {
        Result.success(AppContainer.from(this).api.getNotices().filterIsInstance<NoticeItem>())
    } catch (e: CancellationException) {
        // Cancellation propagates rather than becoming a failed Result.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
    // Renders nothing on failure before throwing.
    notices.onSuccess { renderSystemNoticeMarquee(it) }.getOrThrow()
}

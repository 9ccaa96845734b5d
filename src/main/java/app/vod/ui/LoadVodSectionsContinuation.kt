package app.vod.ui

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal suspend fun VodViewModel.loadVodSections(loadToken: Long) {
    val sectionsScope = content.sectionsScope()
    // With no cache, a single empty list is emitted and the flow completes.
    val cachedFlow =
        content.cache?.let { cache ->
            cache.dao.observe(cache.buildKey("vod_sections"))
                .map { raw -> cache.decodeSections(raw) }
                .map { list -> content.withNormalizedPosterUrls(list, sectionsScope) }
        }
            ?: flowOf(emptyList())

    cachedFlow.collect { list ->
        if (loadToken == requestId) {
            sectionsState.value = list
        }
    }
}

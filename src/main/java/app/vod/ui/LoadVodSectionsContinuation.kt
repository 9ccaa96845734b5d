package app.vod.ui

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal suspend fun VodViewModel.loadVodSections(loadToken: Long) {
    // With no cache, a single empty list is emitted and the flow completes. The content cache has
    // no observable table, so the cached sections are read once.
    val cachedFlow =
        content.cache?.let { cache ->
            flow { emit(content.getCachedVodSections()) }
                .map { raw -> raw.orEmpty() }
        }
            ?: flowOf(emptyList())

    cachedFlow.collect { list ->
        if (loadToken == requestId) {
            sectionsState.value = list
        }
    }
}

/** VodViewModel.loadContent's section load, as it launches it in the model's scope (the first commit's call). */
class LoadVodSectionsContinuation(
    private val model: VodViewModel,
    private val loadToken: Long,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = model.loadVodSections(loadToken)
}

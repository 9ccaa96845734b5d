/*
 * Builds a VOD's detail state in two passes and writes each result to the view model's state flow.
 * The first pass lets the screen appear early, and the second replaces it with the refetched
 * state.
 */
package app.vod

import android.util.Log
import app.api.ApiException
import app.model.VodItem
import app.sync.Success
import app.sync.UiStateEmpty

/** 详情与相似推荐解耦。
 *  先依次取同一 vodId 的 fetchDetail + fetchEpisodes，合并得 DetailState，
 *  以 similarItems=emptyList() emit 一个部分 Success（首屏就绪，不等相似推荐）；
 *  再重新拉取详情、剧集与相似推荐，过滤后 emit 完整 Success。
 *  相似推荐失败记日志并返回空列表，不影响首屏；整体失败且无首屏时才 emit 错误态。 */
class LoadSimilarVodsTask(
    private val viewModel: VodDetailViewModel,
    private val vodId: Long
) {
    suspend fun run() {
        val content = viewModel.content
        var detail = content.fetchDetail(vodId)
        val episodes = content.fetchEpisodes(vodId).orEmpty()

        // A null detail leaves partial null, which later decides whether a failed second pass
        // turns into an error state.
        var partial: DetailState? = if (detail != null) {
            DetailState(detail, episodes, emptyList())
        } else null

        // 第一步 emit：详情与剧集返回，相似为空（首屏不等相似推荐请求返回）
        if (partial != null) {
            viewModel.stateFlow.value = Success(partial)
        }

        runCatching {
            val d = content.fetchVodDetail(vodId)
            val eps = content.fetchEpisodeList(vodId)
            // The inner runCatching keeps a failed similar request from failing the whole block,
            // and at most 12 items are requested.
            val sim = runCatching { content.apiClient.fetchSimilar(vodId, 12) }
                .onFailure { Log.w(viewModel.tag, "load similar failed vodId=$vodId", it) }
                .getOrDefault(emptyList<VodItem>())
            // Drops non-positive ids and the current item, so with vodId 7 the ids [7, 0, 12] keep
            // only [12].
            DetailState(d, eps, sim.filter { it.id > 0L && it.id != vodId })
        }.onSuccess { s ->
            viewModel.stateFlow.value = Success(s)
        }.onFailure { err ->
            // 重新拉取失败不影响已 emit 的首屏；无 partial 才走错误态
            if (partial == null) {
                // The code comes only from an ApiException, and any other error gives a null code.
                viewModel.stateFlow.value = UiStateEmpty(
                    (err as? ApiException)?.code,
                    err.message.orEmpty()
                )
            }
        }
    }
}

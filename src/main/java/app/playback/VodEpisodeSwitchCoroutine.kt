/*
 * Advances VOD playback to the episode after the current one in its series. run wraps
 * switchEpisode, which takes the episode list from the activity's cache or the repository and
 * refetches it when the current episode is missing or last. It then saves progress, releases the
 * player, resets the activity's playback fields and calls reResolveAndPlay. Any failure goes to
 * showFailure, which clears the advancing flag and overlays and shows a hint or error text.
 * deltaStep inverts the forward flag and picks the messages and bottom-menu behaviour.
 */
package app.playback

import app.api.model.AppContainer
import app.api.model.VodEpisode
import app.content.EpisodeTarget
import com.dralera.client.ui.live.PlayerActivity
import kotlin.coroutines.cancellation.CancellationException

class VodEpisodeSwitchCoroutine(
    private val activity: PlayerActivity,
    private val key: EpisodeTarget,
    private val deltaStep: Boolean,
) {

    suspend fun run() {
        // Every failure goes to showFailure, including NoNextEpisodeException, so the advancing
        // flag and the overlays are reset. Cancellation is rethrown to the caller.
        try {
            switchEpisode()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            showFailure(t)
        }
    }

    private suspend fun switchEpisode() {
        // 1. 获取分集列表，优先使用缓存
        var items = activity.vodEpisodeItemsCache[key.seriesId]
            ?: AppContainer.from(activity).vodRepository.getVodEpisodes(key.seriesId).also {
                activity.vodEpisodeItemsCache[key.seriesId] = it
            }

        if (items.isEmpty()) {
            throw IllegalStateException(activity.getString(2131952564))
        }

        // 2. 定位当前位置
        var currentIdx = items.indexOfFirst { it.id == key.episodeId }

        // 当前集不在列表中或已是最后一集时，重新拉取分集列表
        if (currentIdx < 0 || currentIdx >= items.lastIndex) {
            val targetItemInfo = fetchFreshEpisodes(key.seriesId, key.episodeId)
            // A null result keeps the old list and index, so the checks below run on the earlier
            // data.
            if (targetItemInfo != null) {
                items = targetItemInfo.first
                currentIdx = targetItemInfo.second
            }
        }

        // 3. 边界检查
        if (currentIdx < 0) {
            throw IllegalStateException(activity.getString(2131952565))
        }
        // If the episode is still the last one after a refresh, this exception makes showFailure
        // show a status hint instead of error text.
        if (currentIdx >= items.lastIndex) {
            throw NoNextEpisodeException()
        }

        // 4. 确定下一集
        val t = items[currentIdx + 1]

        // 5. 准备切换
        activity.saveVodPlaybackMemory(true)
        activity.playbackHistoryTracker.stop()
        activity.releasePlayer()

        // 6. 更新界面与参数
        val baseTitle =
            if (activity.vodBaseTitle.isBlank()) {
                activity.getString(2131952500)
            } else {
                activity.vodBaseTitle
            }

        // The target and episode number point at the new episode before reResolveAndPlay, which is
        // called last.
        activity.target = EpisodeTarget(key.seriesId, t.id)
        activity.currentVodEpisodeNumber = t.episode

        activity.latestVodFramePath = null
        activity.shouldShowVodBottomMenuOnNextReady = true
        activity.shouldShowBottomMenuOnNextReady = false
        activity.binding.textView58.text =
            t.formatTitle(baseTitle)

        // Candidates, positions and retry counts are reset so the new episode starts from zero
        // rather than from the old episode's state.
        activity.candidates = emptyList()
        activity.edgeIdx = 0
        activity.lastPositionMs = 0L
        activity.pendingStartPositionMs = 0L
        activity.retries = 0
        activity.binding.textView56.text = ""

        // On success the flag is cleared here. On any failure before this line, showFailure clears
        // it.
        activity.advancingVodEpisode = false

        // 7. 触发重新解析播放
        activity.reResolveAndPlay(forward = !deltaStep)
    }

    /**
     * 重新拉取分集列表；失败或为空时返回 null。
     */
    private suspend fun fetchFreshEpisodes(
        seriesId: Long,
        episodeId: Long,
    ): Pair<List<VodEpisode>, Int>? {
        // Any exception but cancellation becomes null. An empty list also counts as failure and
        // leaves the cache untouched.
        val items = runCatching {
            // This uses getSeriesEpisodes, while the cached path uses getVodEpisodes.
            AppContainer.from(activity).vodRepository.getSeriesEpisodes(seriesId)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        if (items.isNullOrEmpty()) {
            return null
        }
        activity.vodEpisodeItemsCache[seriesId] = items
        // The index is -1 if the episode is absent from the fresh list, and switchEpisode then
        // throws.
        val idx = items.indexOfFirst { it.id == episodeId }
        // The entry UI is updated with the fresh list even when the episode was not found in it.
        activity.updateVodEpisodeEntryUi(items, episodeId)
        return items to idx
    }

    private fun showFailure(t: Throwable) {
        activity.advancingVodEpisode = false
        activity.hideVideoTransitionMask()
        activity.hideLoadingOverlay()

        if (t is NoNextEpisodeException) {
            val hintRes = if (deltaStep) {
                2131952436
            } else {
                2131952435
            }
            activity.showStatusHint(
                activity.getString(hintRes),
            )
        } else {
            // The exception's message wins, and the resource text is used only when the message is
            // null.
            val msg = t.message
                ?: activity.getString(
                    if (deltaStep) 2131952563
                    else 2131952566,
                )
            activity.binding.textView56.text = msg
        }

        // A backward step opens the bottom menu; a forward step only schedules it to hide.
        if (deltaStep) {
            activity.showVodBottomMenu(false, true)
        } else {
            activity.scheduleVodBottomMenuAutoHide()
        }
    }

}

/** The episode playing is the last of its series. */
internal class NoNextEpisodeException : IllegalStateException()

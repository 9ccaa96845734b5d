/*
 * Suspend helpers that call the box API through AppContainer and push the results into Android
 * screens. They cover playback progress and VOD feedback reporting, category and recommendation
 * refreshes for the Aurora and ITV screens, KTV song list loading, a remote config fetch and the
 * main activity's VOD menus. Several follow a cache-then-network order: show cached categories
 * when present, then force a refresh and render again. Where exceptions are caught,
 * CancellationException is rethrown first so coroutine cancellation still reaches the caller.
 */
package app.playback

import android.util.Log
import com.google.android.material.snackbar.Snackbar
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.itv.AuroraHotActivity
import com.dralera.client.ui.itv.ItvHomeActivity
import com.dralera.client.ui.itv.ChannelItem
import com.dralera.client.ui.ktv.DownloadState
import com.dralera.client.ui.ktv.SongListLoader
import com.dralera.client.ui.ktv.SongListPage
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.vod.VodFragment
import app.box.BoxApiClient
import app.api.model.PlaybackFeedback
import app.api.model.SongFilter
import app.api.model.SongQuery
import app.api.model.AppContainer
import app.config.RemoteConfig
import app.config.RemoteConfigFetcher
import app.upgrade.LoadedState
import app.vod.ui.VodViewModel
import java.util.Locale
import java.util.concurrent.CancellationException
import org.json.JSONObject

private suspend fun reportPlaybackProgress(tracker: PlaybackProgressTracker, batch: PlaybackProgressBatch) {
    tracker.repository.reportPlaybackProgress(batch)
}

/**
 * Builds a JSON body that carries only the fields with data. Optional fields are skipped when they
 * are null, blank or out of range, and the error code and detail are cut to 64 and 255 characters.
 * The request is sent without auth.
 */
private suspend fun PlayerActivity.sendPlaybackFeedback(feedback: PlaybackFeedback) {
    val api = AppContainer.from(this).api
    api.requestJson(
        "POST",
        "/api/box/v1/playback/feedback",
        JSONObject().apply {
            put("content_type", "vod")
            put("content_id", feedback.contentId)
            // sub_id is sent only for a positive episode id, so an episodeId of 0 or null adds no
            // sub_id.
            if (feedback.episodeId != null && feedback.episodeId > 0) put("sub_id", feedback.episodeId)
            put("reason", feedback.reason.value)
            put("trigger", feedback.trigger.value)
            // Negative positions are dropped: -1 leaves out position_sec, while 0 is kept.
            feedback.positionSec?.takeIf { it >= 0 }?.let { put("position_sec", it) }
            if (!feedback.errorCode.isNullOrBlank()) put("error_code", feedback.errorCode.take(64))
            if (!feedback.errorDetail.isNullOrBlank()) put("error_detail", feedback.errorDetail.take(255))
            if (feedback.httpStatus != null) put("http_status", feedback.httpStatus)
            if (!feedback.edgeHost.isNullOrBlank()) put("edge_host", feedback.edgeHost)
            if (!feedback.edgeLine.isNullOrBlank()) put("edge_line", feedback.edgeLine)
            if (!feedback.clientSessionId.isNullOrBlank()) put("client_session_id", feedback.clientSessionId)
            put("client_kind", "apk")
        },
        authRequired = false
    )
}

/**
 * Returns a closure that keeps openedBundleId across calls. The first run opens the first cached
 * category if one exists. Every run then forces a refresh and reopens when the refreshed first
 * bundle is missing or different, or when no VodFragment sits in R.id.content.
 */
private fun refreshAuroraCategories(activity: AuroraHotActivity): suspend () -> Unit {
    var openedBundleId: Long? = null
    return {
        // The cache is read only until something has been opened, so later calls go straight to
        // the refresh.
        if (openedBundleId == null) {
            val cached = AppContainer.from(activity).categories.getCachedCategories()
            if (cached != null) openedBundleId = activity.openFirstCategory(cached)
        }
        val result = AppContainer.from(activity).categories.refreshIfStale(force = true)
        val bundleId = activity.firstBundle(result)?.bundleId
        val content = activity.supportFragmentManager.findFragmentById(R.id.content) as? VodFragment
        // Reopen unless the first bundle is already shown.
        if (bundleId == null || bundleId != openedBundleId || content == null) {
            openedBundleId = activity.openFirstCategory(result)
        }
    }
}

/**
 * On any failure other than cancellation, the function returns quietly and the account summary
 * text stays as it was.
 */
private suspend fun loadItvAccountSummary(activity: ItvHomeActivity) {
    val user = try {
        AppContainer.from(activity).account.fetchMe()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        return
    }
    val view = activity.binding
    user.username.isBlank()
    // The colons are stripped here and the value is uppercased below, so "aa:bb:cc:dd:ee:ff" is
    // shown as "AABBCCDDEEFF".
    val mac = AppContainer.from(activity).deviceInfo.snapshot().macAddress.replace(":", "")
    view.accountSummary.text = activity.formatAccountSummary(
        mac.uppercase(Locale.ROOT),
        activity.resolveRemainingDays(user.expiresAt)
    )
}

/**
 * Renders the cached categories with the given item first. It then forces a refresh and renders
 * again with resolveAdvertisingItem() in place of item, so the second render replaces the first.
 */
private suspend fun renderItvRecommend(activity: ItvHomeActivity, item: ChannelItem) {
    val remote = AppContainer.from(activity).categories.getCachedCategories()
    if (remote != null) {
        activity.renderFirstBundleRecommend(remote, item)
        activity.updateVodCategoryButtons(remote)
    }
    val fresh = AppContainer.from(activity).categories.refreshIfStale(force = true)
    activity.renderFirstBundleRecommend(fresh, activity.resolveAdvertisingItem())
    activity.updateVodCategoryButtons(fresh)
}

/**
 * With no filter, the source is picked in this order: download state, then singerId, then keyword,
 * then a plain query. Those results fill the first list of SongListPage. With a filter, the
 * fetchKtvSongs results go into the third list instead.
 */
private suspend fun loadKtvRecommend(loader: SongListLoader, state: DownloadState?): SongListPage {
    val filter = loader.filter
    val api = loader.songApi
    if (filter == null) {
        val singerId = loader.singerId
        val keyword = loader.keyword
        val result = if (state != null) {
            AppContainer.fetchSongList(api, state.songId, state.count)
        } else if (singerId != null) {
            AppContainer.fetchSongList(api, singerId, loader.page)
        } else if (keyword != null) {
            (api as BoxApiClient).searchSongs(keyword, loader.page, 50)
        } else {
            (api as BoxApiClient).querySongs(
                SongQuery(loader.page, loader.language, loader.category, null, loader.sort)
            )
        }
        return SongListPage(result.songs, result.total, emptyList())
    }
    // The tag is null when tags is null.
    val tag = loader.tags?.get(loader.selectedTag)
    val result = (api as BoxApiClient).fetchKtvSongs(
        SongFilter(loader.page, filter.pageSize, tag, filter.category, filter.language)
    )
    return SongListPage(emptyList(), result.total, result.songs)
}

/**
 * Fetches a page with a fixed size of 200 and no other filter fields set.
 */
private suspend fun loadKtvSongsPage(loader: SongListLoader, page: Int) =
    (loader.songApi as BoxApiClient).fetchKtvSongs(SongFilter(page, 200))

/**
 * Sends the package name, a fixed number and the version from the current RemoteConfig snapshot.
 */
private suspend fun fetchRemoteConfigVersion(fetcher: RemoteConfigFetcher, packageName: String) =
    (fetcher.requestHandler as BoxApiClient).fetchAppConfig(
        packageName,
        2026112812,
        RemoteConfig.snapshot.get().version
    )

/**
 * Applies cached menus first and refreshed menus second. Each is applied only while deviceKey
 * still matches the session's current key, so results for a device that has since changed are
 * dropped. A failure to read the cache is logged and ignored.
 */
private suspend fun MainActivity.refreshVodMenus(deviceKey: String) {
    try {
        val cached = AppContainer.from(this).categories.getCachedCategories()
        if (cached != null && deviceKey == AppContainer.from(this).session.currentKey()) {
            applyVodMenus(cached)
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        Log.w("MainActivity", "load cached VOD menus failed", error)
    }
    try {
        val menus = AppContainer.from(this).categories.refreshVodMenus()
        if (deviceKey != AppContainer.from(this).session.currentKey()) return
        applyVodMenus(menus)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        Log.w("MainActivity", "refresh VOD menus failed", error)
        // When the key is still current and the activity is alive, a failed refresh shows a retry
        // snackbar that calls reloadVodMenus and is rethrown. Otherwise the error is only logged.
        if (deviceKey == AppContainer.from(this).session.currentKey() && !isFinishing && !isDestroyed) {
            Snackbar.make(binding.root, R.string.source_save_failed_message, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry) { reloadVodMenus() }
                .show()
            throw error
        }
    }
}

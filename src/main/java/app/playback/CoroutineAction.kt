/*
 * Runs one of eleven suspend bodies, chosen by a numeric id, after casting the two captured values
 * to the types that body expects. Most bodies show cached data first when it exists, then load
 * from the network or repository and push the result into a view model or activity. Every try
 * block rethrows CancellationException so the coroutine still stops when cancelled, while other
 * exceptions are logged, reported or rethrown after the UI is told. Two bodies take Ref holders,
 * whose element they read or change in place.
 */
package app.playback

import android.text.TextUtils
import android.util.Log
import com.google.android.material.snackbar.Snackbar
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.itv.AdvertisingItem
import com.dralera.client.ui.itv.AuroraHotActivity
import com.dralera.client.ui.itv.ItvHomeActivity
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.ktv.KtvLoadResult
import com.dralera.client.ui.ktv.KtvPageRequest
import com.dralera.client.ui.ktv.KtvViewModel
import com.dralera.client.ui.vod.VodFragment
import app.model.AppContainer
import app.model.ChannelFilter
import app.model.ChannelQuery
import app.model.PlaybackFeedback
import app.model.ContentType
import app.session.ClientSession
import app.session.RemoteConfig
import app.model.LoginResponse
import app.sync.UiState
import app.vod.VodViewModel
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Runs one of several background coroutine bodies, chosen by [id], on the two captured values.
 */
class CoroutineAction(
    private val id: Int,
    private val first: Any?,
    private val second: Any?,
) {
    /**
     * Any id outside 0 to 9 falls to collectFetchers, so a wrong id shows up as a
     * ClassCastException in the casts rather than as a missing branch. The bodies that return
     * nothing yield Unit here.
     */
    suspend operator fun invoke(): Any? {
        return when (id) {
            0 -> reportProgress(first as PlaybackReporter, second as PlaybackProgressBatch)
            1 -> reportFeedback(first as PlayerActivity, second as PlaybackFeedback)
            2 -> loadSections(first as VodViewModel, second as Long)
            3 -> loadFirstCategory(first as Ref.ObjectRef<Any?>, second as AuroraHotActivity)
            4 -> refreshAccountLine(first as ItvHomeActivity, second as String)
            5 -> renderRecommend(first as ItvHomeActivity, second as AdvertisingItem?)
            6 -> loadChannels(first as KtvViewModel, second as KtvPageRequest?)
            7 -> loadChannelsByIndex(first as KtvViewModel, second as Ref.IntRef)
            8 -> postClientInfo(first as ClientSession, second as String)
            9 -> refreshVodMenus(first as MainActivity, second as String)
            else -> collectFetchers(first as LoginResponse, second as (suspend () -> Unit))
        }
    }

    /**
     * A negative watched delta is clamped, so -3 is sent as 0. A null or negative position is left
     * out of the body instead of being sent.
     */
    private suspend fun reportProgress(reporter: PlaybackReporter, progress: PlaybackProgressBatch) {
        val api = reporter.repository.client
        api.request(
            "POST",
            "/api/box/v1/playback/progress",
            JSONObject()
                .put("client_session_id", progress.clientSessionId)
                .put("watched_delta_seconds", progress.watchedDeltaSeconds.coerceAtLeast(0))
                .put("ended", progress.ended)
                .apply {
                    progress.positionSeconds?.let {
                        if (it >= 0) put("position_seconds", it)
                    }
                },
        )
    }

    private suspend fun reportFeedback(activity: PlayerActivity, feedback: PlaybackFeedback) {
        val api = AppContainer.from(activity).apiClient
        // The body carries sub_id only for content other than LIVE, and only when it is positive.
        // Blank strings are dropped just like nulls, and the error fields are cut to length: a
        // 300-character detail sends its first 255 characters.
        val body = JSONObject().apply {
            put("content_type", feedback.contentType.wireName)
            put("content_id", feedback.contentId)
            if (feedback.contentType != ContentType.LIVE) {
                feedback.subId?.takeIf { it > 0 }?.let { put("sub_id", it) }
            }
            put("reason", feedback.reason.wireName)
            put("trigger", feedback.trigger.wireName)
            feedback.positionSec?.takeIf { it >= 0 }?.let { put("position_sec", it) }
            feedback.errorCode?.takeIf { it.isNotBlank() }?.let {
                put("error_code", it.take(64))
            }
            feedback.errorDetail?.takeIf { it.isNotBlank() }?.let {
                put("error_detail", it.take(255))
            }
            feedback.httpStatus?.let { put("http_status", it) }
            feedback.edgeHost?.takeIf { it.isNotBlank() }?.let { put("edge_host", it) }
            feedback.edgeLine?.takeIf { it.isNotBlank() }?.let { put("edge_line", it) }
            feedback.clientSessionId?.takeIf { it.isNotBlank() }?.let {
                put("client_session_id", it)
            }
            put("client_kind", "apk")
        }
        api.request("POST", "/api/box/v1/playback/feedback", body)
    }

    private suspend fun loadSections(vm: VodViewModel, bundleId: Long) {
        // The cache is read only while the sections state is not Success, so data already on
        // screen is not replaced by cached items.
        if (vm.sectionsState.value !is UiState.Success) {
            // A failed cache read is ignored; the network load below still runs.
            val cached = try {
                vm.repository.fetchCachedSections(bundleId, true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            cached?.let { vm.onSectionsLoaded(it.items) }
        }
        // A network failure goes to onLoadError and is then rethrown, so the caller still sees the
        // coroutine fail.
        val sections = try {
            vm.repository.fetchSections(bundleId, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            vm.onLoadError(e)
            throw e
        }
        vm.onSectionsLoaded(sections.items)
        // bundleIdFlow is cleared only after a successful load. After an error it keeps its value.
        vm.bundleIdFlow.value = null
    }

    private suspend fun loadFirstCategory(holder: Ref.ObjectRef<Any?>, activity: AuroraHotActivity) {
        // holder.element keeps what openFirstCategory returned, and the cache is opened only when
        // nothing has been opened yet.
        val openCached = if (holder.element == null) {
            AppContainer.from(activity).repository.cachedCategories()
        } else {
            null
        }
        openCached?.let { holder.element = activity.openFirstCategory(it) }
        val fresh = AppContainer.from(activity).repository.loadCategories(true)
        val bundle = activity.firstBundle(fresh)
        val wanted = bundle?.id
        // The category is reopened when fresh data has no first bundle, when that bundle's id
        // differs from the held value, or when main_content no longer hosts a VodFragment. For
        // example, if the cache opened 5, the fresh first bundle is 5 and a VodFragment is
        // present, nothing is reopened.
        val needOpen = wanted == null || wanted != holder.element || activity.supportFragmentManager.findFragmentById(R.id.main_content) !is VodFragment
        if (needOpen) {
            holder.element = activity.openFirstCategory(fresh)
        }
        return
    }

    private suspend fun refreshAccountLine(activity: ItvHomeActivity, requestId: String) {
        val account = try {
            // If the account refresh fails, the body returns quietly and the current summary text
            // stays.
            AppContainer.from(activity).accountService.refreshAccountState()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }
        val binding = activity.binding
        account.name.isBlank()
        // Colons are removed and the result is upper-cased, so "ab:cd" is shown as "ABCD".
        val accountId = AppContainer.from(activity).sessionStore.current().account.replace(":", "")
        val formatted = activity.formatAccountSummary(accountId.uppercase(Locale.ROOT), activity.resolveRemainingDays(account.days))
        binding.accountSummaryText.text = formatted
        return
    }

    private suspend fun renderRecommend(activity: ItvHomeActivity, promo: AdvertisingItem?) {
        // The cached pass uses the promo passed in, while the fresh pass below asks
        // resolveAdvertisingItem again, so the two renders can show different items.
        val cached = AppContainer.from(activity).repository.cachedCategories()
        if (cached != null) {
            activity.renderFirstBundleRecommend(cached, promo)
            activity.updateVodCategoryButtons(cached)
        }
        val bundles = try {
            AppContainer.from(activity).repository.loadCategories(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The user is told about the failure first, then the exception is rethrown.
            activity.notifyHotUpdateFailed()
            throw e
        }
        activity.renderFirstBundleRecommend(bundles, activity.resolveAdvertisingItem())
        activity.updateVodCategoryButtons(bundles)
        return
    }

    private suspend fun loadChannels(container: KtvViewModel, request: KtvPageRequest?): KtvLoadResult {
        val client = container.apiService
        val seriesQuery = container.channelPage
        // A non-null channelPage takes priority and loads series. Otherwise the source is chosen
        // in this order: the explicit request, then the category id, then the keyword, then the
        // filter fields.
        return if (seriesQuery == null) {
            val categoryId = container.id
            val keyword = container.keyword
            if (request != null) {
                val page = AppContainer.fetchChannelPage(client, request.id, request.page)
                KtvLoadResult(page.items, page.total, emptyList())
            } else if (categoryId != null) {
                val page = AppContainer.fetchChannelPage(client, categoryId, container.page)
                KtvLoadResult(page.items, page.total, emptyList())
            } else if (keyword != null) {
                // Keyword search always asks for 50 items per page.
                val page = client.searchChannels(keyword, container.page, 50)
                KtvLoadResult(page.items, page.total, emptyList())
            } else {
                val filter = ChannelFilter(container.page, container.primaryFilter, container.secondaryFilter,
                    sort = container.sort)
                val page = client.fetchFilteredChannels(filter)
                KtvLoadResult(page.items, page.total, emptyList())
            }
        } else {
            val categories = container.categories
            var category: String? = null
            if (categories != null) {
                // categoryIndex must lie within categories, or the lookup throws.
                category = categories[container.categoryIndex]
            }
            val query = ChannelQuery(container.page, seriesQuery.pageSize, category,
                seriesQuery.sortField, seriesQuery.sortOrder)
            val page = client.fetchSeriesPage(query)
            // Series results go in the third slot and the channel list stays empty. The other
            // branches do the reverse.
            KtvLoadResult(emptyList(), page.total, page.items)
        }
    }

    private suspend fun loadChannelsByIndex(container: KtvViewModel, counter: Ref.IntRef): Any {
        // The counter's current value is used as the page number, with 200 items per page. The
        // counter is not advanced here.
        val query = ChannelQuery(counter.element, 200)
        return container.apiService.fetchSeriesPage(query)
    }

    private suspend fun postClientInfo(session: ClientSession, token: String): Any =
        session.client.postClientInfo(token, 2026112812, RemoteConfig.configHolder.get().token)

    private suspend fun refreshVodMenus(activity: MainActivity, requestId: String) {
        try {
            // Cached menus are applied only if requestId still equals the account store's current
            // value, so a load begun for another account is dropped. If reading the cache fails,
            // the error is only logged.
            AppContainer.from(activity).repository.cachedCategories()?.takeIf {
                TextUtils.equals(requestId, AppContainer.from(activity).accountStore.current())
            }?.let(activity::applyVodMenus)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("MainActivity", "load cached VOD menus failed", e)
        }

        try {
            val fresh = AppContainer.from(activity).repository.refreshCategories()
            if (TextUtils.equals(requestId, AppContainer.from(activity).accountStore.current())) {
                activity.applyVodMenus(fresh)
            }
            return
        } catch (e: CancellationException) {
            throw e
        } catch (error: Exception) {
            Log.w("MainActivity", "refresh VOD menus failed", error)
            // If the account changed or the activity is finishing or destroyed, the body returns
            // normally. No snackbar is shown and the error is not rethrown.
            if (!TextUtils.equals(requestId, AppContainer.from(activity).accountStore.current()) ||
                activity.isFinishing || activity.isDestroyed) return
            val binding = activity.binding
            Snackbar.make(binding.root, binding.root.resources.getText(R.string.vod_menu_refresh_failed), Snackbar.LENGTH_LONG)
                .setAction(R.string.vod_menu_refresh_retry) {
                    // Retry starts a new load through loadVodMenus, which may run this body again.
                    activity.loadVodMenus()
                }
                .show()
            // The failure is propagated once the retry prompt is shown.
            throw error
        }
    }

    private suspend fun collectFetchers(response: LoginResponse, fetcher: suspend () -> Unit) {
        // Nothing runs unless the state reports ready. A failure is passed to reportError and
        // swallowed, and failureCount goes back to 0 only after the fetcher succeeds.
        if (!response.state.isReady()) return
        try {
            fetcher()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            response.state.reportError(e)
            return
        }
        response.state.failureCount = 0
    }
}

/*
 * Runs one of three home-screen load jobs against the host activity, chosen by the integer passed
 * in. Category loading shows cached bundles first, then the refreshed list, and raises a refresh
 * failure only after that. Notice loading joins the fetched notices into one text view. Both jobs
 * let coroutine cancellation pass straight through and hold any other exception in a Result until
 * rendering is done.
 */
package com.dralera.client.ui.itv

import android.view.View
import android.widget.TextView
import com.dralera.client.R
import app.listener.NoticeOrderComparator
import app.api.model.AppContainer
import java.util.concurrent.CancellationException

class CategoryLoader(private val type: Int, private val activity: CorexHomeActivity) {

    companion object {
        private const val RENDER_REMOTE_CONFIG = 0
        private const val RENDER_CATEGORIES = 1
        private const val RENDER_NOTICES = 2
    }

    /**
     * A type outside 0 to 2 matches no branch, so nothing loads and the call returns normally.
     */
    suspend fun load() {
        when (type) {
            RENDER_REMOTE_CONFIG -> AppContainer.of(activity).remoteConfig.refreshConfig()
            RENDER_CATEGORIES -> loadCategories()
            RENDER_NOTICES -> loadNotices()
        }
    }

    private suspend fun loadCategories() {
        val contentRepository = AppContainer.of(activity).contentRepository
        val cached = contentRepository.getScopedVods()
        // Cached bundles are drawn before the refresh so the screen has content while it waits;
        // when both succeed, renderCategories runs twice.
        if (cached != null) activity.renderCategories(cached)
        val fresh = try {
            Result.success(AppContainer.of(activity).contentRepository.refreshIfStale(true))
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general catch so a cancelled coroutine is not
            // recorded as an ordinary failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        fresh.onSuccess { activity.renderCategories(it) }
        // a failed refresh is rethrown once the cached list has been shown
        fresh.getOrThrow()
    }

    private suspend fun loadNotices() {
        val notices = try {
            Result.success(AppContainer.of(activity).sessionManager.forHomeNotices().fetchNotices())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        // Notices are ordered, their bodies trimmed and blank ones dropped, then joined by four
        // spaces; bodies " A ", null and "B" give "A    B".
        notices.onSuccess { list ->
            val joined = list.sortedWith(NoticeOrderComparator())
                .map { it.body.orEmpty().trim() }
                .filterNot { it.isBlank() }
                .joinToString("    ")
            // If the view is absent, the UI update is skipped, but a fetch failure is still thrown
            // below.
            activity.findViewById<TextView>(R.id.hos_corex_notice)?.let { view ->
                view.text = joined
                view.visibility = if (joined.isBlank()) View.GONE else View.VISIBLE
                if (!joined.isBlank()) {
                    // Selection is cleared and then set again in a posted runnable, so it takes
                    // effect on a later pass of the UI thread with the new text.
                    view.isSelected = false
                    view.post {
                        view.isSelected = true
                    }
                } else {
                    view.isSelected = false
                }
            }
        }
        notices.getOrThrow()
    }
}

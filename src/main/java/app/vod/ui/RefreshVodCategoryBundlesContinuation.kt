/*
 * Refreshes the category bundles when stale and applies the snapshot while the view still exists.
 * On failure it stops both refresh spinners and rethrows.
 */
package app.vod.ui

import android.os.SystemClock
import android.view.View
import kotlin.coroutines.cancellation.CancellationException

/**
 * 刷新点播分组并应用到界面；列表全空时失败信息直接显示在页面上。
 */
internal suspend fun VodFragment.refreshBundleCategoryBundlesAndApply(silent: Boolean, refreshToken: Long) {
    val httpStartedNs = SystemClock.elapsedRealtime()
    val refreshSnapshot =
        try {
            val repo = AppContainer.get(requireContext()).repository
            Result.success(repo.refreshIfStale(silent))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is never reported as a fetch failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    refreshSnapshot.onSuccess { list ->
        if (isAdded && _b != null) {
            val uiThreadArrivedNs = SystemClock.elapsedRealtime()
            applyBundleCategoriesSnapshot(refreshToken, list)
        }
    }
    refreshSnapshot.onFailure { e ->
        val binding = _b ?: return@onFailure
        binding.swipeRefresh.isRefreshing = false
        binding.swipeRefreshEmpty.isRefreshing = false
        // The error text replaces the page only when all three lists are empty; otherwise the
        // content stays and the generic failure is shown.
        if (all.isEmpty() && latestApiSections.isEmpty() && homeRecommendDisplaySections.isEmpty()) {
            binding.tvEmpty.text = "拉取失败: " + (e.message ?: "加载失败")
            binding.tvEmpty.visibility = View.VISIBLE
        } else {
            showRefreshFailure()
        }
    }
    refreshSnapshot.getOrThrow()
}

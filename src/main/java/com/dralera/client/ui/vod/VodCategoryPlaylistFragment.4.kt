package com.dralera.client.ui.vod

import app.vod.ui.ItemAdapter
import catalog.SecondaryActionItem
import app.vod.ui.SimilarAdapter

import app.player.binding.FragmentBinding
import app.upgrade.StateRegistry
import app.box.AuthMode

import android.content.Intent
import android.content.res.Configuration
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dralera.client.ui.search.SearchActivity

import java.util.Locale

open class VodCategoryPlaylistFragment : Fragment() {
    var _b: FragmentBinding? = null

    val b: FragmentBinding get() = _b!!

    var selectedBundleId: Long? = null
    var selectedCategoryId: Long? = null
    var selectedTypeKey = "all"
    var pendingPosterTargetPosition: Int = 0
    var lastPosterFocusPosition = 0
    var restorePosterFocusOnRight = false
    var isHomeRecommendMode = false
    var isFilterPageMode = false
    var loadThirdAndPostersToken = 0L
    var filterGenres: List<String> = emptyList()

    lateinit var primaryAdapter: ItemAdapter
    lateinit var secondaryAdapter: ItemAdapter
    private lateinit var secondaryActionsAdapter: ItemAdapter
    lateinit var posterAdapter: SimilarAdapter
    var categoryPageFailed = false
    lateinit var pageRequests: StateRegistry

    private var posterSpanCount = 0
    private var immersivePosterMode = false

    private var pendingPosterRowHeightHint = 0

    fun focusActiveFilterChipFromSecondary(): Boolean {
        enterFilterPageMode()
        // With no chips in either row there is nothing to focus, so show a message and report
        // failure. Region chips take precedence over type chips.
        if (filterChips(b.regionChipRow).isEmpty() && filterChips(b.typeChipRow).isEmpty()) {
            Toast.makeText(requireContext(), getString(2131952574), Toast.LENGTH_SHORT).show()
            return false
        }
        setImmersivePosterMode(false)
        applyHeaderModeVisibility()
        if (filterChips(b.regionChipRow).isNotEmpty()) {
            return filterChips(b.regionChipRow).first().requestFocus()
        }
        val typeChips = filterChips(b.typeChipRow)
        // Prefer the chip tagged with the selected type, then the first chip.
        val target = typeChips.firstOrNull { it.tag == selectedTypeKey }
            ?: typeChips.firstOrNull()
            ?: return false
        return target.requestFocus()
    }

    fun focusFirstPrimary() {
        if (primaryAdapter.items.size <= 0) return
        (b.primaryList.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(0, b.primaryList.paddingTop)
        b.primaryList.post {
            b.primaryList.requestFocus()
            val holder = b.primaryList.findViewHolderForAdapterPosition(0)
            if (holder != null) {
                holder.itemView.requestFocus()
            } else {
                // The first row may not be laid out yet; try once more on the next frame.
                b.primaryList.post {
                    b.primaryList.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                }
            }
        }
    }

    private fun focusFirstSecondary() {
        focusSecondaryAction(-1001L)
    }

    fun focusPosterFromSecondary() {
        // Retry a failed category page before deciding whether posters can take focus.
        if (usesCategoryPaging() && categoryPageFailed) {
            loadNextCategoryPage(true)
        }
        if (!canMoveFocusToPoster()) {
            focusSelectedSecondary()
            return
        }
        val target = if (restorePosterFocusOnRight) {
            // Clamp the remembered position into the current list, e.g. 40 with 12 posters gives
            // 11. With no posters the range is 0..0, so the target is 0.
            lastPosterFocusPosition.coerceIn(0, (posterAdapter.items.size - 1).coerceAtLeast(0))
        } else {
            0
        }
        val spanCount = (b.posterList.layoutManager as? GridLayoutManager)?.spanCount?.coerceAtLeast(1)
            ?: posterSpanCount
        // Row of the target in the grid, e.g. target 7 with 5 spans is row 1. When no grid span is
        // known, everything counts as row 0.
        val row = if (spanCount > 0) target / spanCount else 0
        // The first row leaves immersive mode and scrolls directly. Deeper rows enter immersive
        // mode and keep the target as a pending anchor.
        if (row == 0) {
            if (immersivePosterMode) {
                setImmersivePosterMode(false)
            }
            b.posterList.scrollToPosition(target)
        } else {
            if (!immersivePosterMode) {
                setImmersivePosterMode(true)
            }
            if (immersivePosterMode) {
                pendingPosterTargetPosition = target
                pendingPosterRowHeightHint = 0
                applyPendingPosterAnchorIfAny()
            } else {
                pendingPosterTargetPosition = -1
                pendingPosterRowHeightHint = 0
                ensurePosterRowVisible(target, 0, 0)
            }
        }
        // Focus is posted so it runs after the scroll. If the target row is not bound yet, the
        // list itself keeps focus.
        b.posterList.post {
            b.posterList.requestFocus()
            b.posterList.findViewHolderForAdapterPosition(target)?.itemView?.requestFocus()
        }
    }

    fun focusSecondaryAction(actionId: Long) {
        val position = secondaryActionsAdapter.positionOf(actionId)
        if (position == -1) return
        b.secondaryActionList.post {
            // Read the binding again, because the view may be destroyed before this posted block
            // runs.
            _b?.secondaryActionList?.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }
    }

    fun focusSecondaryCategoryAt(index: Int) {
        if (index < 0 || index >= secondaryAdapter.items.size) return
        (b.secondaryList.layoutManager as? LinearLayoutManager)?.let { manager ->
            val firstVisible = manager.findFirstCompletelyVisibleItemPosition()
            val lastVisible = manager.findLastCompletelyVisibleItemPosition()
            // Scroll only when the row is not fully visible, so a visible row does not jump.
            if (index > lastVisible || firstVisible > index) {
                b.secondaryList.scrollToPosition(index)
            }
        }

        // Retries on later frames while the target row is not yet bound.
        fun focusTarget(position: Int, retries: Int) {
            val list = _b?.secondaryList ?: return
            val holder = list.findViewHolderForAdapterPosition(position)
            if (holder != null) {
                holder.itemView.requestFocus()
            } else if (retries > 0) {
                list.post { focusTarget(position, retries - 1) }
            }
        }

        // At most three attempts: this frame plus two retries.
        b.secondaryList.post { focusTarget(index, 2) }
    }

    private fun focusSelectedPrimary() {
        val position = primaryAdapter.positionOf(selectedBundleId)
        if (position == -1) return
        (b.primaryList.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(position, b.primaryList.paddingTop)
        b.primaryList.post {
            b.primaryList.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }
    }

    fun focusSelectedSecondary() {
        if (posterOnlyLayout) {
            b.posterList.post {
                val list = _b?.posterList ?: return@post
                // Return to the last focused poster; if it is not bound, focus the list instead.
                val itemView = list.findViewHolderForAdapterPosition(lastPosterFocusPosition.coerceAtLeast(0))?.itemView
                if (itemView != null) {
                    itemView.requestFocus()
                    return@post
                }
                list.requestFocus()
            }
            return
        }
        if (isHomeRecommendMode) {
            focusPosterFromSecondary()
            return
        }
        if (isFilterPageMode) {
            focusSecondaryAction(-1002L)
            return
        }
        val position = secondaryAdapter.positionOf(selectedCategoryId)
        if (position == -1) return
        focusSecondaryCategoryAt(position)
    }

    // Action kinds by ordinal: 0 does nothing, 1 opens search, 2 opens the filter page.
    fun handleSecondaryAction(action: SecondaryActionItem): Boolean =
        when (action.kind.ordinal) {
            0 -> false
            1 -> {
                startActivity(Intent(requireContext(), SearchActivity::class.java))
                true
            }
            2 -> {
                enterFilterPageMode()
                focusActiveFilterChipFromSecondary()
                true
            }
            else -> throw NoWhenBranchMatchedException()
        }

    fun isHomeBundleName(name: String): Boolean {
        val trimmed = name.trim()
        // ROOT locale keeps the lowercase match independent of the device language. Substrings
        // also match, not only exact names.
        val lower = trimmed.lowercase(Locale.ROOT)
        return trimmed == "首页" || trimmed == "主页" || trimmed == "首頁" || trimmed == "主頁" ||
            trimmed.contains("首页") || trimmed.contains("主页") ||
            trimmed.contains("首頁") || trimmed.contains("主頁") ||
            lower == "home" || lower == "homepage" || lower == "main" ||
            lower.contains("home page") || lower.contains("homepage")
    }

    private fun isPortraitLayout(): Boolean {
        // Prefer the view's configuration, then the context's; with neither, the answer is false.
        val configuration = _b?.root?.resources?.configuration
            ?: context?.resources?.configuration
            ?: return false
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    private fun isPortraitTouchMode(): Boolean {
        val configuration = _b?.root?.resources?.configuration
            ?: context?.resources?.configuration
            ?: return false
        return isTouchDevice() && configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    private fun isRecommendCategoryName(name: String): Boolean {
        val trimmed = name.trim()
        // An exact match in the set, or any name containing the keyword, counts.
        if (trimmed in RECOMMEND_CATEGORY_NAMES) {
            return true
        }
        return trimmed.contains("推荐")
    }

    private fun isRegionName(name: String): Boolean {
        val regionKeywords = listOf(
            "大陆", "大陸", "内地", "內地", "国产", "國產", "中国", "中國", "华语", "華語",
            "美国", "美國", "欧美", "歐美", "日韩", "日韓", "港台", "日本", "韩国", "韓國",
            "香港", "台湾", "台灣", "臺灣", "法国", "法國", "英国", "英國", "泰国", "泰國",
            "西班牙", "德国", "德國", "意大利", "義大利", "印度", "俄罗斯", "俄羅斯", "加拿大",
            "澳大利亚", "澳大利亞", "新加坡", "马来西亚", "馬來西亞", "印尼", "印度尼西亚",
            "越南", "菲律宾", "菲律賓", "巴西", "墨西哥", "地区", "地區"
        )
        // Substring match on the untrimmed name.
        return regionKeywords.any { name.contains(it) }
    }

    fun isTouchDevice(): Boolean {
        val configuration = _b?.root?.resources?.configuration
            ?: context?.resources?.configuration
            ?: return false
        // Any touchscreen value other than NOTOUCH counts as touch.
        return configuration.touchscreen != Configuration.TOUCHSCREEN_NOTOUCH
    }

    private fun loadAll(userInitiated: Boolean) {
        // A user-initiated load forces a refresh and uses the user auth mode.
        pageRequests.enqueue("bundles", if (userInitiated) AuthMode.USER_INITIATED else AuthMode.BACKGROUND) {
            val bundles = VodRepository.bundles(
                forceRefresh = userInitiated,
                source = ContentSource.AUTO
            )
            // Resubmit only when the bundle list changed, which avoids rebinding identical rows.
            val currentBundles = primaryAdapter.items.map { it.bundle }
            if (bundles != currentBundles) {
                primaryAdapter.submit(bundles.map { ItemAdapter.Bundle(it) })
            }
            // Fall back to the first bundle. With no bundles at all, categories and posters are
            // cleared.
            val bundleId = selectedBundleId ?: bundles.firstOrNull()?.id
            bundleId?.let {
                loadBundleCategories(it, userInitiated)
            } ?: run {
                secondaryAdapter.submit(emptyList())
                posterAdapter.submit(emptyList())
                updatePosterOnlyEmptyState()
            }
        }
    }

    private fun loadCategoryGenres(categoryId: Long, userInitiated: Boolean) {
        // Capture the token now so that genres loaded for an older request are dropped if the
        // token has changed by the time the result arrives.
        val token = loadThirdAndPostersToken
        StateRegistry.enqueueBackground(pageRequests, "genres") {
            val genres = VodRepository.categoryGenres(categoryId, forceRefresh = userInitiated)
            if (token == loadThirdAndPostersToken) {
                filterGenres = genres
            }
        }
    }

    private fun loadCountryPosters(country: String) {
        val typeKey = selectedTypeKey
        // Pass the selected type only when the current genres contain it; otherwise the posters
        // are loaded without a type.
        loadStructuredPosters(country, if (filterGenres.contains(typeKey)) typeKey else null)
    }

    suspend fun <T> loadFilterCategories(categoryIds: List<Long>, loader: suspend (Long) -> T): List<T> =
        categoryIds.distinct().map { loader(it) }

    companion object {
        private val RECOMMEND_CATEGORY_NAMES = setOf("首页推荐", "世界杯推荐")
    }
}

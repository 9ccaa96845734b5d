/*
 * Collects the cached category bundles for the current scope and, on each emission, sorts them and
 * re-applies the category menu. With no cache, a single empty list is applied.
 */
package app.vod.ui

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * 订阅本地缓存中的点播分组，即时铺到 UI。
 */
internal suspend fun VodFragment.loadVodCategoryBundles() {
    val repo = AppContainer.get(requireContext()).repository
    val favoriteScopeKey = repo.getScopeKey()
    val cachedFlow =
        repo.cache?.let { cache ->
            cache.dao.observe("vod_category_bundles_$favoriteScopeKey")
                .map { raw -> cache.decodeCategoryBundles(raw) }
                .map { rows -> repo.toCategoryBundles(rows, favoriteScopeKey) }
        }
            ?: flowOf(emptyList())

    cachedFlow.collect { list ->
        allCategories = list.sortedWith(VodDisplayMapper.categoryComparator())
        applyCategoryMenu()
    }
}

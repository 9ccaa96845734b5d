/*
 * Acts only after a remote config refresh that reports a change. It rebuilds the top menus and
 * restores the selection, and unless another page must be kept, it shows the selected menu.
 */
package app.ui.launch

import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import app.api.model.AppContainer

class MenuSelectTask(
    private val activity: MainActivity,
    private val targetMenu: TopMenuItem?
) {
    suspend fun run() {
        val changed = AppContainer.of(activity).remoteConfig.refreshConfig()
        if (!changed) return

        val binding = activity.binding
        val container = binding.topMenuContainer
        activity.setupTopMenus()
        // With a null target no item matches, so the result is -1.
        val newIndex = activity.topMenus.indexOfFirst {
            targetMenu != null && it.kind == targetMenu.kind && it.title == targetMenu.title
        }
        // Example: with 5 menu children, a stale index of 7 clamps to 4. With no children,
        // maxIndex is 0 and the index becomes 0.
        val maxIndex = (container.childCount - 1).coerceAtLeast(0)
        activity.selectedMenuIndex = if (newIndex >= 0) newIndex else activity.selectedMenuIndex.coerceIn(0, maxIndex)

        if (!activity.preserveExternalVodCategoryPage &&
            !activity.preserveExternalSettingsPage &&
            activity.currentFragmentInHost() !is VodCategoryPlaylistFragment
        ) {
            activity.selectMenu(activity.selectedMenuIndex)
        }
    }
}

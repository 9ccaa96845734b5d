/*
 * Runs a sync and redraws the current tab only if the sync did not throw. The pending focus id is
 * cleared in either case.
 */
package app.history

import app.api.model.AppContainer
import com.dralera.client.ui.history.HistoryFavoriteActivity

suspend fun HistoryFavoriteActivity.reloadTab() {
    runCatching { AppContainer.of(this).syncManager.sync() }.onSuccess {
        when (currentTab) {
            Tab.PLAY_HISTORY -> {
                renderPlayHistoryContent()
            }
            Tab.MY_FAVORITE -> {
                renderMyFavoriteContent()
            }
        }
    }
    pendingFocusVodId = 0L
}

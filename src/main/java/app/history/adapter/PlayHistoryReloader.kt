/*
 * Refreshes play history from the repository and, on success, redraws whichever of the three tabs
 * is current. On failure nothing is redrawn.
 */
package app.history.adapter

import app.model.AppContainer
import com.dralera.client.ui.history.HistoryFavoriteActivity
import kotlinx.coroutines.CoroutineScope

internal class PlayHistoryReloader(
    private val activity: HistoryFavoriteActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            AppContainer.from(activity).historyRepository.refreshHistory()
        }.onSuccess {
            when (activity.currentTab) {
                HistoryTab.PLAY_HISTORY -> activity.renderPlayHistoryContent()
                HistoryTab.MY_FAVORITE -> activity.renderMyFavoriteContent()
                HistoryTab.MY_DOWNLOADS -> activity.renderDownloadedContent()
            }
        }
        // pendingFocusVodId is reset to 0 whether or not the refresh succeeded.
        activity.pendingFocusVodId = 0L
    }
}

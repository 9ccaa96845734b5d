/*
 * Marks both the fetching and page-request states active until the coroutine is cancelled, then
 * clears them in finally.
 */
package app.vod.ui

import com.dralera.client.ui.vod.VodFragment
import kotlinx.coroutines.awaitCancellation

internal suspend fun VodFragment.setVodRefreshing() {
    vm.fetchingState.setActive(true)
    pageRequests.setActive(true)
    try {
        awaitCancellation()
    } finally {
        vm.fetchingState.setActive(false)
        pageRequests.setActive(false)
    }
}

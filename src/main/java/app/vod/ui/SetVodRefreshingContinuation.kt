package app.vod.ui

import com.dralera.client.ui.vod.VodFragment
import kotlinx.coroutines.awaitCancellation

internal suspend fun VodFragment.setVodRefreshing() {
    vm.repository.setEnabled(true)
    pageRequests.setEnabled(true)
    try {
        // The flags stay on until cancellation; finally always turns them off.
        awaitCancellation()
    } finally {
        vm.repository.setEnabled(false)
        pageRequests.setEnabled(false)
    }
}

/*
 * Collects vm.categoryFlow, handing each value to DownloadCancelCallback(this, 5).
 */
package app.vod.ui

import com.dralera.client.ui.vod.VodFragment

internal suspend fun VodFragment.observeFirstFlow() {
    vm.categoryFlow.collect(DownloadCancelCallback(this, 5))
}

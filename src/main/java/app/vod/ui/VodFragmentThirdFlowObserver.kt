/*
 * Collects vm.statusFlow, handing each value to DownloadCancelCallback(this, 7).
 */
package app.vod.ui

import com.dralera.client.ui.vod.VodFragment

internal suspend fun VodFragment.observeThirdFlow() {
    vm.statusFlow.collect(DownloadCancelCallback(this, 7))
}

/*
 * Collects vm.contentFlow, handing each value to DownloadCancelCallback(this, 6).
 */
package app.vod.ui

import com.dralera.client.ui.vod.VodFragment

internal suspend fun VodFragment.observeSecondFlow() {
    vm.contentFlow.collect(DownloadCancelCallback(this, 6))
}

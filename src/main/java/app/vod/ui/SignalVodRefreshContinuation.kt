/*
 * Runs refreshVodContent for each refresh event the view model emits.
 */
package app.vod.ui

internal suspend fun VodFragment.signalVodRefresh() {
    vm.refreshEvents.collect {
        refreshVodContent()
    }
}

/*
 * Passes each page request action to handlePageAction while the flow is collected.
 */
package app.vod.ui

import com.dralera.client.ui.vod.VodFragment

private suspend fun VodFragment.collectPageRequests() {
    pageRequests.actions.collect { handlePageAction(it) }
}

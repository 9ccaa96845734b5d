/*
 * Passes each vm event to handleEvent while the flow is collected.
 */
package app.vod.ui

import com.dralera.client.ui.vod.VodFragment

private suspend fun VodFragment.collectVmHandle() {
    vm.events.collect { handleEvent(it) }
}

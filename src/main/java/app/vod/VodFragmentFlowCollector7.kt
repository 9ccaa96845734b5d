/*
 * Collects the view model's eventFlow into a VodFragmentCollector with code 7.
 */
package app.vod

import com.dralera.client.ui.vod.VodFragment

private suspend fun VodFragmentFlowCollector7(fragment: VodFragment) {
    fragment.vm.eventFlow.collect(VodFragmentCollector(fragment, 7))
}

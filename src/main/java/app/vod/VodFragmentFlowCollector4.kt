/*
 * Collects the view model's contentFlow into a VodFragmentCollector with code 4.
 */
package app.vod

import com.dralera.client.ui.vod.VodFragment

private suspend fun VodFragmentFlowCollector4(fragment: VodFragment) {
    fragment.vm.contentFlow.collect(VodFragmentCollector(fragment, 4))
}

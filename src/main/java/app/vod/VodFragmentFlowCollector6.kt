/*
 * Collects the view model's statusFlow into a VodFragmentCollector with code 6.
 */
package app.vod

import com.dralera.client.ui.vod.VodFragment

private suspend fun VodFragmentFlowCollector6(fragment: VodFragment) {
    fragment.vm.statusFlow.collect(VodFragmentCollector(fragment, 6))
}

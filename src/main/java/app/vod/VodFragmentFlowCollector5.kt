/*
 * Collects the view model's pagingFlow into a VodFragmentCollector with code 5.
 */
package app.vod

import com.dralera.client.ui.vod.VodFragment

private suspend fun VodFragmentFlowCollector5(fragment: VodFragment) {
    fragment.vm.pagingFlow.collect(VodFragmentCollector(fragment, 5))
}

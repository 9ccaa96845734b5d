/*
 * Collects the view model's categoryFlow into a VodFragmentCollector with code 2.
 */
package app.vod

import com.dralera.client.ui.vod.VodFragment

private suspend fun VodFragmentFlowCollector2(fragment: VodFragment) {
    fragment.vm.categoryFlow.collect(VodFragmentCollector(fragment, 2))
}

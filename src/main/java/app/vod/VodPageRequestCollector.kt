/*
 * Collects pageRequests.visibleFlow into a VodFragmentCollector with code 3.
 */
package app.vod

import com.dralera.client.ui.vod.VodFragment

private suspend fun VodPageRequestCollector(fragment: VodFragment) {
    fragment.pageRequests.visibleFlow.collect(VodFragmentCollector(fragment, 3))
}

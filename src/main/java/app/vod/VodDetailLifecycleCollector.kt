/*
 * Collects detailFlow into a ViewActionHandler built with code 3 and the activity.
 */
package app.vod

import app.playback.ViewActionHandler
import com.dralera.client.ui.vod.VodDetailActivity

suspend fun VodDetailLifecycleCollector(activity: VodDetailActivity) {
    activity.vm.detailFlow.collect(ViewActionHandler(3, activity))
}

/*
 * Handles a click on one episode range button: it highlights that range, re-renders the episode
 * rows, then hands focus placement to EpisodeRangeFocusTask.
 */
package app.vod.ui

import android.util.Log
import app.api.model.VodEpisode
import android.view.View
import com.dralera.client.ui.vod.VodDetailActivity

/** 剧集选集按钮点击处理 */
internal class EpisodeRangeClickAction(
    private val rangeIndex: Int,
    private val activity: VodDetailActivity,
    private val episodes: List<VodEpisode>,
    private val episodeRows: ArrayList<View>,
    private val indices: IntArray
) : () -> Unit {
    override fun invoke() {
        Log.w("BackTrace", "range button clicked: index=$rangeIndex selectedRange=${activity.selectedEpisodeRangeIndex}")
        activity.applyRangeHighlight(episodes, episodeRows, rangeIndex)
        activity.renderEpisodeRows()
        // Posting to the scroller makes the focus task run on a later UI-thread message, after
        // this re-render has been issued.
        activity.binding.scrollEpisodes.post(EpisodeRangeFocusTask(indices, rangeIndex, activity))
    }
}

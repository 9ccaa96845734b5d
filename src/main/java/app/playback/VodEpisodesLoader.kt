package app.playback

import android.view.View
import kotlin.coroutines.cancellation.CancellationException
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity

internal class VodEpisodesLoader(private val activity: PlayerActivity, private val vodId: Long) {

    suspend fun load() {
        // A failed fetch is neither cached nor rendered, so a later load can try again;
        // cancellation is passed on to the caller.
        val list = runCatching {
            app.api.model.AppContainer.from(activity).contentRepository.getVodEpisodes(vodId)
        }.getOrElse { e ->
            if (e is CancellationException) throw e
            return
        }
        activity.vodEpisodeItemsCache[vodId] = list
        // Flips on every load, even when the entry UI below is skipped; the sort label reads the
        // flipped value.
        activity.vodEpisodeDescending = !activity.vodEpisodeDescending
        val ctx = activity.currentVodEpisodeContext()
        // Only refresh the entry UI when the loaded episodes belong to the current VOD.
        if (ctx != null && ctx.first == vodId) {
            activity.updateVodEpisodeEntryUi(list, ctx.second)
            activity.vodEpisodeEntryPinned = true
            activity.binding.linearLayout26?.visibility = View.GONE
            activity.binding.linearLayout27?.visibility = View.VISIBLE
            activity.cancelBottomMenuAutoHide()
            activity.enforceVodEpisodeSlotsAfterExpand()
            activity.binding.textView56.text = activity.getString(
                if (activity.vodEpisodeDescending) R.string.feedback_ask_sort_desc else R.string.feedback_ask_sort_asc
            )
        }
    }
}

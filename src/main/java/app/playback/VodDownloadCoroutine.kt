/*
 * Shows a multi-select dialog for downloading episodes of the current series. The episode list
 * comes from the activity's per-series cache, and on a miss it is fetched from the catalog
 * repository and cached. The current episode is pre-checked, and one label is built per episode. A
 * load failure or an empty list shows a toast, reschedules the VOD bottom-menu auto-hide and
 * returns without a dialog.
 */
package app.playback

import android.util.Log
import android.widget.Toast
import app.api.model.appContainer
import app.content.EpisodeTarget
import app.content.PlaybackTarget
import app.sync.DialogFactory
import app.epg.EpgRepository
import com.dralera.client.ui.live.PlayerActivity
import java.util.concurrent.CancellationException

/**
 * request must be an EpisodeTarget, or the cast throws.
 */
internal suspend fun vodDownloadCoroutine(activity: PlayerActivity, request: PlaybackTarget) {
    val target = request as EpisodeTarget
    val episodes = try {
        activity.vodEpisodeItemsCache[target.seriesId] ?: run {
            appContainer(activity).catalogRepository
                .getEpisodes(target.seriesId)
                .also { activity.vodEpisodeItemsCache[target.seriesId] = it }
        }
    } catch (e: CancellationException) {
        // Cancellation is caught ahead of the general handler, so it propagates instead of being
        // reported as a load failure.
        throw e
    } catch (e: Exception) {
        Log.e("PlayerActivity", "Unable to load episode list for VOD download", e)
        Toast.makeText(activity, 2131952584, 1).show()
        activity.scheduleVodBottomMenuAutoHide()
        return
    }

    if (episodes.isEmpty()) {
        Toast.makeText(activity, 2131952597, Toast.LENGTH_SHORT).show()
        activity.scheduleVodBottomMenuAutoHide()
        return
    }

    // Pre-select the episode of the current target
    val checked = BooleanArray(episodes.size) { i ->
        episodes[i].id == target.episodeId
    }

    val labels = episodes.map { item ->
        val epNum = item.episode
        // A null or blank title falls back to a default string, so every label has a name after
        // its episode number.
        val epName = item.title?.ifBlank { null } ?: activity.getString(2131952583)
        activity.getString(2131952585, epNum, epName)
    }

    // The confirm handler and the list model receive the same checked array instance.
    DialogFactory.createDialog(
        activity,
        "",
        VodDownloadConfirm(activity, episodes, checked, target),
        { activity.scheduleVodBottomMenuAutoHide() },
        activity.getString(2131952591),
        activity.getString(2131952612),
        activity.getString(android.R.string.cancel),
        5.0F, 1.0F, false, 8388611, false, ArrayList<Any?>(),
        EpgRepository(labels, checked), 0
    ).show()
}

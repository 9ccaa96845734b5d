/*
 * Loads the player's channel lineup, with the silent flag deciding whether loading and error
 * messages reach the screen. A failed cache read counts as an empty cache, and each refresh
 * outcome is handled by whether a cached snapshot was already drawn.
 */
package app.playback

import android.util.Log
import android.view.View
import app.api.model.AppContainer
import app.box.HttpApiException
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LineupPreloader(
    private val activity: PlayerActivity,
    private val callback: (() -> Unit)?,
    private val silent: Boolean
) {

    suspend fun run() {
        // Render the cached lineup first, then refresh it and re-render only when it changed.
        val cached = runCatching {
            AppContainer.from(activity).contentRepository.getCachedChannels()
        }.getOrNull() ?: emptyList()
        // Set only once the cache is rendered; it decides between a compare-then-render and a
        // plain render on success, and which failure branch runs.
        var hasCachedSnapshot = false
        if (cached.isEmpty()) {
            if (!silent) {
                activity.binding.textView50.visibility = View.VISIBLE
                activity.binding.textView50.text = activity.getString(R.string.player_loading_channels)
                // With nothing cached and not silent, the source picker opens 1.5 seconds later,
                // whatever the refresh does.
                activity.binding.linearLayout5.postDelayed({ activity.openSourceSelect() }, 1500)
            }
        } else {
            activity.renderLineupPartitions(cached, callback = callback)
            hasCachedSnapshot = true
        }

        runCatching { AppContainer.from(activity).contentRepository.refreshChannels() }
            .onSuccess { fresh ->
                if (fresh.isNotEmpty()) {
                    if (hasCachedSnapshot) {
                        // Mapping runs on the Default dispatcher, and the result is compared with
                        // the lineup on screen, so an unchanged refresh causes no redraw.
                        val mapped = withContext(Dispatchers.Default) { activity.mapLineup(fresh) }
                        if (!activity.hasSameLineupSnapshot(mapped)) {
                            activity.renderMappedLineup(
                                mapped,
                                callback = if (silent) ({ }) else null
                            )
                        }
                    } else {
                        activity.renderLineupPartitions(fresh, callback = callback)
                    }
                }
            }
            .onFailure { err ->
                if (silent) {
                    // A silent failure only resets the preload flag and logs the error; no view
                    // changes.
                    activity.channelsPreloadStarted = false
                    Log.w("PlayerActivity", "silent lineup preload failed", err)
                } else if (!hasCachedSnapshot) {
                    activity.binding.loadErrorView?.visibility = View.VISIBLE
                    // Errors that are not HttpApiException leave the code empty, so only the error
                    // message shows.
                    val code = (err as? HttpApiException)?.code ?: ""
                    activity.binding.textView50.visibility = View.VISIBLE
                    activity.binding.textView50.text = "频道加载失败: $code ${err.message}"
                } else {
                    Log.w("PlayerActivity", "silent lineup refresh failed", err)
                }
            }
    }
}

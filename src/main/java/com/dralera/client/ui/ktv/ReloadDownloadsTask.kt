/*
 * Reloads KTV meta for the activity and, when KTV is enabled, refreshes the downloads, then the
 * navigation, then the list. On failure it falls back to local downloads or favorites where it
 * can, and otherwise shows an error whose retry calls reloadMeta.
 */
package com.dralera.client.ui.ktv

import android.widget.Toast
import app.api.model.AppContainer
import app.box.HttpApiException
import model.KtvMeta
import com.dralera.client.R
import java.util.concurrent.CancellationException

internal class ReloadDownloadsTask(private val activity: KtvActivity) {
    suspend fun run() {
        try {
            // The meta is stored before the enabled check, so it is kept even when KTV is off.
            val me: KtvMeta = AppContainer.from(activity).boxApi.getKtvMeta()
            activity.meta = me
            if (!me.enabled) {
                activity.showStatus(activity.getString(R.string.ktv_empty))
                return
            }
            activity.downloads.refresh()
            activity.renderNav()
            activity.reload()
        } catch (t: CancellationException) {
            // Rethrown so that cancellation is not handled as a load failure.
            throw t
        } catch (error: Exception) {
            handleError(error)
        }
    }

    private fun handleError(error: Exception) {
        val code = (error as? HttpApiException)?.code
        // Without an HTTP status the local downloads or favorites can still be shown.
        val canUseLocal = code == null && (activity.browse is IdleSearch || activity.browse is NoSelection || !activity.downloads.songs().isEmpty())
        // Example: a network error with no HTTP code, while browsing a remote category with two
        // downloaded songs, gives canUseLocal true; any HTTP status gives false.
        if (canUseLocal) {
            // A remote selection is switched to IdleSearch, which BrowseLoader serves from local
            // downloads.
            if (activity.browse !is IdleSearch && activity.browse !is NoSelection) activity.browse = IdleSearch.INSTANCE
            activity.renderNav()
            activity.reload()
            Toast.makeText(activity, R.string.ktv_download_meta_failed, Toast.LENGTH_SHORT).show()
        } else {
            activity.showError(error) { activity.reloadMeta() }
        }
    }
}

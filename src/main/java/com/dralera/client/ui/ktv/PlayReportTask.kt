/*
 * Makes one song request chosen by kind. Kinds 0 and 1 fetch the play URL through a
 * KtvDownloadStore host. Any other kind posts a play report through a PlaybackHolder host.
 */
package com.dralera.client.ui.ktv

import app.api.model.AppContainer
import org.json.JSONObject

internal class PlayReportTask(
    private val kind: Int,
    private val host: Any,
    private val songId: Long,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        0, 1 -> {
            // The host's type must match the kind, or this cast throws.
            val store = host as KtvDownloadStore
            AppContainer.from(store.app).boxApi.fetchKtvPlayUrl(songId)
        }
        else -> {
            val holder = host as PlaybackHolder
            AppContainer.from(holder.app).boxApi.requestJson(
                method = "POST",
                path = "/api/box/v1/ktv/play-report",
                payload = JSONObject().put("song_id", songId),
            )
            Unit
        }
    }
}

/*
 * Runs PlayReportTask kind 0 for one song as a background timed request and returns its result.
 */
package com.dralera.client.ui.ktv

import app.api.model.startTimedRequest
import app.box.RequestKind

internal class PlayReportLauncher(
    private val host: KtvDownloadStore,
    private val songId: Long,
) {
    suspend fun launch(): Any? = 
        startTimedRequest(RequestKind.BACKGROUND) { PlayReportTask(0, host, songId)() }
}

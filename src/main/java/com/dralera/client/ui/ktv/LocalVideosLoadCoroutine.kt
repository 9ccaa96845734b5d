/*
 * Scans for local video files on the IO dispatcher and stores the list on the activity. An empty
 * result shows a heading. Otherwise the table is filled with one row per file, holding its name
 * and parent folder.
 */
package com.dralera.client.ui.ktv

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlinx.coroutines.withContext

suspend fun loadLocalVideosCoroutine(activity: KtvHomeActivity) {
    val videos = withContext(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        (MediaFileScanner(activity, null) as suspend CoroutineScope.() -> List<File>)(this)
    }
    activity.localVideos = videos
    if (videos.isEmpty()) {
        activity.table.showHeading(2131951970, "")
    } else {
        val rows = ArrayList(videos.map { KtvListRow(it.name, "", it.parent.orEmpty(), null, null, false, null, 0) })
        activity.table.updateItems(rows, true, true)
    }
}

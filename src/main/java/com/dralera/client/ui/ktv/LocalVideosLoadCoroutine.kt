package com.dralera.client.ui.ktv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLocalVideosCoroutine(activity: KtvHomeActivity) {
    // Scanning runs on IO; the results are assigned after returning to the caller's dispatcher.
    val videos = withContext(Dispatchers.IO) {
        MediaFileScanner(activity)
    }
    activity.localVideos = videos
    if (videos.isEmpty()) {
        // An empty scan shows a heading instead of rows.
        activity.table.showHeading(2131951970, "")
    } else {
        val rows = videos.map { KtvRow2(it.name, "", it.parent.orEmpty()) }
        activity.table.updateItems(rows, true, true)
    }
}

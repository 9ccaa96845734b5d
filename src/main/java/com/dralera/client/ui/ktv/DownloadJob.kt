/*
 * Starts a song's download into its entry by delegating to downloadSong.
 */
package com.dralera.client.ui.ktv

import app.api.model.KtvSong

private suspend fun KtvDownloadManager.startDownload(song: KtvSong, entry: DownloadEntry) {
    downloadSong(song, entry)
}

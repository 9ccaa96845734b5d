package com.dralera.client.ui.ktv

import java.io.File

/** One file of a song to fetch: its address and where it goes ([KtvDownloadStore.loadRange]). */
class DownloadSource(@JvmField val url: String, @JvmField val file: File)

package com.dralera.client.ui.ktv

/** The first commit's KtvPlayback names the karaoke media cache and its data-source factory so; they are MediaCacheManager and CacheKeyFactory. */
typealias KtvMediaCache = MediaCacheManager
typealias KtvDataSourceFactory = CacheKeyFactory

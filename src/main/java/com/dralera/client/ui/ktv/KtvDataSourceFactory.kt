package com.dralera.client.ui.ktv

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import app.device.TaggedDelegate

/** The HTTP sources of the karaoke player: redirects followed, each load recorded in the cache's tracker. */
class KtvDataSourceFactory(cache: KtvMediaCache) : DataSource.Factory {
    private val upstream = TaggedDelegate(DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true), 5, cache.tracker)

    override fun createDataSource(): DataSource = upstream.createDataSource()
}

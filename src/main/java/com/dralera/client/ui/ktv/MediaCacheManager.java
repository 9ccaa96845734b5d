package com.dralera.client.ui.ktv;

import android.content.Context;
import android.util.Log;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.g_2;

import java.util.HashMap;
import java.util.HashSet;

import cache.CacheDataSourceFactory;
import cache.CacheException;
import cache.CacheStore;
import cache.CachedReader;
import cache.SharedCache;
import core.ChannelFocusRecyclerView2;
import core.LazyState;
import datasource.DataSource;
import datasource.DefaultDataSourceFactory;
import app.device.TaggedDelegate;
import http.HttpDataSourceBuilder;
import app.sqlite2.SwitchLambda;
import app.playback.telemetry.LoadTracker;

/**
 * Holds the HTTP data source factories and the lazily built transfer cache. instance is volatile
 * so a write to it is visible across threads.
 */
public final class MediaCacheManager {
    public static volatile MediaCacheManager instance;
    public static final g_2 Companion = new g_2(11);
    public final Context appContext;
    public final LoadTracker upstreamCache;
    public final LoadTracker downloadCache;
    public final TaggedDelegate cachedFactory;
    public final TaggedDelegate uncachedFactory;
    public final ChannelFocusRecyclerView2 transferCache;

    public MediaCacheManager(Context context) {
        // Keeps the application context, which outlives any activity.
        this.appContext = context.getApplicationContext();
        // Both builders follow redirects with the same user agent. Only the second sets 20000 ms
        // connect and read timeouts, and it backs uncachedFactory.
        HttpDataSourceBuilder httpDataSourceBuilder = new HttpDataSourceBuilder(1);
        httpDataSourceBuilder.enableRedirects = true;
        httpDataSourceBuilder.userAgent = "VLC/3.0.21 LibVLC/3.0.21";
        HttpDataSourceBuilder httpDataSourceBuilder2 = new HttpDataSourceBuilder(1);
        httpDataSourceBuilder2.enableRedirects = true;
        httpDataSourceBuilder2.userAgent = "VLC/3.0.21 LibVLC/3.0.21";
        httpDataSourceBuilder2.connectTimeoutMs = 20000;
        httpDataSourceBuilder2.readTimeoutMs = 20000;
        this.upstreamCache = new LoadTracker();
        this.downloadCache = new LoadTracker();
        this.cachedFactory = new TaggedDelegate(httpDataSourceBuilder, 5, this.upstreamCache);
        this.uncachedFactory = new TaggedDelegate(httpDataSourceBuilder2, 5, this.downloadCache);
        SwitchLambda initializer = new SwitchLambda(14, this);
        // transferCache is built by the initializer on its first getValue, and the value may be
        // null.
        this.transferCache = new ChannelFocusRecyclerView2(initializer);
    }

    public final void clearTransferCache() {
        // Only touch the cache if it has already been created
        if (this.transferCache.state != LazyState.UNINITIALIZED) {
            SharedCache sharedCache = (SharedCache) this.transferCache.getValue();
            if (sharedCache == null) {
                return;
            }
            CacheStore cacheStore = (CacheStore) sharedCache;
            HashSet keys;
            synchronized (cacheStore) {
                // Keys are copied under the cache's lock, which fails if the cache is released.
                // Each key is then removed outside the lock.
                Assertions.checkState(!cacheStore.released);
                keys = new HashSet<>(((HashMap) cacheStore.keys.map).keySet());
            }
            for (String key : (HashSet<String>) keys) {
                try {
                    ((CacheStore) sharedCache).remove(key);
                } catch (CacheException e) {
                    // A failed removal is logged and the loop moves on to the next key.
                    Log.w("KtvTransferCache", "KTV transfer cache removal failed", e);
                }
            }
        }
    }

    /**
     * z selects uncachedFactory as upstream and sets flag bit 1. Bit 2 is always set, so flags are
     * 3 for true and 2 for false. With no cache, the chosen HTTP source is returned directly.
     */
    public final DataSource createCacheFactory(boolean z) {
        SharedCache sharedCache = (SharedCache) this.transferCache.getValue();
        TaggedDelegate taggedDelegate = this.cachedFactory;
        TaggedDelegate uncached = this.uncachedFactory;
        if (sharedCache == null) {
            return (z ? uncached : taggedDelegate).createDataSource();
        }
        if (z) {
            taggedDelegate = uncached;
        }
        CacheKeyFactory cacheKeyFactory = new CacheKeyFactory(this);
        int flags = (z ? 1 : 0) | 2;
        g_2 eventListener = new g_2(12);
        DataSource upstream;
        if (taggedDelegate != null) {
            upstream = taggedDelegate.createDataSource();
        } else {
            upstream = null;
        }
        // A cache writer is created only when there is an upstream.
        CachedReader cacheWriter = upstream != null ? new CachedReader(sharedCache) : null;
        return new CacheDataSourceFactory(sharedCache, upstream, new DefaultDataSourceFactory(), cacheWriter,
                cacheKeyFactory, flags, eventListener);
    }
}

/*
 * Holds the process-wide HTTP and disk-cache setup for KTV media. Two HTTP factories are built
 * once, and one of them has 20-second connect and read timeouts. Each factory is wrapped in a
 * TaggedDelegate with its own LoadTracker. The shared disk cache is created lazily.
 * createCacheFactory puts a CacheDataSource over one of the two upstreams and keys its entries
 * with CacheKeyFactory; if the cache is null, it returns the plain upstream instead. Companion.get
 * hands out the single instance, and clearTransferCache empties the cache without forcing it into
 * existence.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.util.Log;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.FileDataSource;

import java.util.HashMap;
import java.util.HashSet;

import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.SimpleCache;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.device.TaggedDelegate;
import app.playback.telemetry.LoadTracker;

public final class MediaCacheManager {
    /**
     * Written only inside Companion.get under its lock; volatile ensures that the unlocked first
     * read sees a fully built manager.
     */
    public static volatile MediaCacheManager instance;
    public static final Companion Companion = new Companion();
    public final Context appContext;
    public final LoadTracker upstreamCache;
    public final LoadTracker downloadCache;
    public final TaggedDelegate cachedFactory;
    public final TaggedDelegate uncachedFactory;
    public final Lazy transferCache;

    public MediaCacheManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to whichever activity
        // first asked for it.
        this.appContext = context.getApplicationContext();
        // Follows redirects across http and https and sends a fixed user agent; this builder keeps
        // the library's default timeouts.
        DefaultHttpDataSource.Factory httpDataSourceBuilder = new DefaultHttpDataSource.Factory();
        httpDataSourceBuilder.setAllowCrossProtocolRedirects(true);
        httpDataSourceBuilder.setUserAgent("VLC/3.0.21 LibVLC/3.0.21");
        // Same settings as the first builder, plus 20000 ms connect and read timeouts; this
        // builder backs createCacheFactory(true).
        DefaultHttpDataSource.Factory httpDataSourceBuilder2 = new DefaultHttpDataSource.Factory();
        httpDataSourceBuilder2.setAllowCrossProtocolRedirects(true);
        httpDataSourceBuilder2.setUserAgent("VLC/3.0.21 LibVLC/3.0.21");
        httpDataSourceBuilder2.setConnectTimeoutMs(20000);
        httpDataSourceBuilder2.setReadTimeoutMs(20000);
        this.upstreamCache = new LoadTracker();
        this.downloadCache = new LoadTracker();
        this.cachedFactory = new TaggedDelegate(httpDataSourceBuilder, 5, this.upstreamCache);
        this.uncachedFactory = new TaggedDelegate(httpDataSourceBuilder2, 5, this.downloadCache);
        KtvTransferCacheInit initializer = new KtvTransferCacheInit(this);
        // KtvTransferCacheInit builds the cache on the first getValue, and the value it produces
        // may be null, which every caller here treats as no caching.
        this.transferCache = LazyKt.lazy(initializer);
    }

    public final void clearTransferCache() {
        // Only touch the cache if it has already been created
        if (this.transferCache.isInitialized()) {
            Cache sharedCache = (Cache) this.transferCache.getValue();
            if (sharedCache == null) {
                return;
            }
            // Assumes the lazily built value is a SimpleCache.
            SimpleCache cacheStore = (SimpleCache) sharedCache;
            HashSet keys;
            // Copies the keys while holding the cache's monitor, then removes each key outside
            // that monitor, working from the stable snapshot.
            synchronized (cacheStore) {
                keys = new HashSet<>(cacheStore.getKeys());
            }
            for (String key : (HashSet<String>) keys) {
                try {
                    // A failed removal is logged, and the loop moves on to the next key.
                    sharedCache.removeResource(key);
                } catch (IllegalStateException e) {
                    Log.w("KtvTransferCache", "KTV transfer cache removal failed", e);
                }
            }
        }
    }

    /**
     * z picks both the upstream and the cache flags. true uses uncachedFactory with flags 1|2 = 3
     * (FLAG_BLOCK_ON_CACHE and FLAG_IGNORE_CACHE_ON_ERROR). false uses cachedFactory with flags 2
     * only. Calling this forces the lazy cache to be created.
     */
    public final DataSource createCacheFactory(boolean z) {
        Cache sharedCache = (Cache) this.transferCache.getValue();
        TaggedDelegate taggedDelegate = this.cachedFactory;
        TaggedDelegate uncached = this.uncachedFactory;
        // Without a cache, the chosen HTTP source is returned directly, and no cache key is ever
        // computed.
        if (sharedCache == null) {
            return (z ? uncached : taggedDelegate).createDataSource();
        }
        if (z) {
            taggedDelegate = uncached;
        }
        CacheKeyFactory cacheKeyFactory = new CacheKeyFactory(this);
        int flags = (z ? 1 : 0) | 2;
        CacheDataSource.EventListener eventListener = null;
        DataSource upstream;
        if (taggedDelegate != null) {
            upstream = taggedDelegate.createDataSource();
        } else {
            upstream = null;
        }
        // Fetched bytes are written into the cache in default-size fragments; cached data is read
        // back through a FileDataSource.
        CacheDataSink cacheWriter = upstream != null ? new CacheDataSink(sharedCache, CacheDataSink.DEFAULT_FRAGMENT_SIZE) : null;
        return new CacheDataSource(sharedCache, upstream, new FileDataSource.Factory().createDataSource(), cacheWriter,
                flags, eventListener, cacheKeyFactory);
    }

    /** The one instance of the process. */
    public static final class Companion {
        /**
         * Uses double-checked locking. Only the call that builds the instance uses its context;
         * every later call returns that same instance whatever context it passes.
         */
        public MediaCacheManager get(Context context) {
            MediaCacheManager cache = instance;
            if (cache == null) {
                synchronized (this) {
                    if ((cache = instance) == null) {
                        instance = cache = new MediaCacheManager(context);
                    }
                }
            }
            return cache;
        }
    }
}

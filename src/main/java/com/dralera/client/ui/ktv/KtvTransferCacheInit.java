/*
 * Builds the SimpleCache for KTV transfers in the app cache folder under "ktv-transfer", with no
 * eviction and a standalone database for its index. Any cache, state or permission failure is
 * logged and yields null rather than an exception, so callers must cope with having no cache.
 */
package com.dralera.client.ui.ktv;

import android.util.Log;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * The initializer of MediaCacheManager's transfer cache. Case 14 of the R8-merged
 * app.sqlite2.SwitchLambda, moved out (that class stays out, see its line).
 */
public final class KtvTransferCacheInit implements Function0<SimpleCache> {
    public final MediaCacheManager target;

    public KtvTransferCacheInit(MediaCacheManager target) {
        this.target = target;
    }

    @Override
    public final SimpleCache invoke() {
        MediaCacheManager mediaCacheManager = this.target;
        try {
            File cacheDir = mediaCacheManager.appContext.getCacheDir();
            SimpleCache clock = new SimpleCache(new File(cacheDir, "ktv-transfer"), new NoOpCacheEvictor(), new StandaloneDatabaseProvider(mediaCacheManager.appContext));
            try {
                // Makes an error from the constructor's background initialization surface here,
                // before the cache is handed out.
                clock.checkInitialization();
            } catch (Cache.CacheException initError) {
                // Release the half-opened cache before reporting the failure
                clock.release();
                // Caught by the outer handler below, which logs it and returns null.
                throw initError;
            }
            return clock;
        } catch (Cache.CacheException e) {
            Log.w("KtvTransferCache", "KTV transfer cache initialization failed", e);
            return null;
        } catch (IllegalStateException e2) {
            Log.w("KtvTransferCache", "KTV transfer cache unavailable", e2);
            return null;
        } catch (SecurityException e3) {
            Log.w("KtvTransferCache", "KTV transfer cache access denied", e3);
            return null;
        }
    }
}

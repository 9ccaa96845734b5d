/*
 * Supplies media3 data sources and cache keys for KTV media. Data sources come from the owning
 * MediaCacheManager. Each cache key is derived from the current tenant, the current account and
 * the requested resource, so two accounts reading the same URI get separate cache entries.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import app.api.model.AppContainer;
import app.api.model.SessionStore;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

import java.io.IOException;
import java.security.MessageDigest;
import kotlin.jvm.internal.Intrinsics;

public final class CacheKeyFactory implements DataSource.Factory, androidx.media3.datasource.cache.CacheKeyFactory {
    public final MediaCacheManager owner;

    public CacheKeyFactory(final MediaCacheManager owner) {
        this.owner = owner;
    }

    /**
     * Delegates to the owner with false, so these readers use the cached HTTP factory and skip
     * FLAG_BLOCK_ON_CACHE.
     */
    @Override
    public DataSource createDataSource() {
        MediaCacheManager owner = this.owner;
        return owner.createCacheFactory(false);
    }

    // Cache key: SHA-256 of tenant, account and the spec's key (or URI), as hex
    public String buildCacheKey(DataSpec dataSpec) {
        try {
            MediaCacheManager owner = this.owner;
            Intrinsics.checkNotNullParameter(dataSpec, "spec");
            Context context = owner.appContext;
            SessionStore sessionStore = AppContainer.get(context).sessionStore;
            String tenantSlug = sessionStore.getTenantSlug();
            String accountId = sessionStore.getAccountId();
            // A missing account becomes an empty segment: with tenant t, no account and key k, the
            // hashed text is "t::k". A null tenant slug is concatenated as "null".
            if (accountId == null) {
                accountId = "";
            }
            // An explicit key on the spec wins, and the URI is used only when that key is null.
            Object key = dataSpec.key;
            if (key == null) {
                key = dataSpec.uri;
            }
            String source = tenantSlug + ":" + accountId + ":" + key;
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] bytes = source.getBytes(Charsets.UTF_8);
            byte[] digest = instance.digest(bytes);
            // The digest bytes are mapped one by one and joined with no separator, prefix or
            // suffix.
            return ArraysKt.joinToString(digest, "", "", "", -1, "", ValueMapper.hexByteMapper);
        } catch (Throwable th) {
            // Any failure, including the checked NoSuchAlgorithmException, leaves unchanged
            // through rethrow.
            throw rethrow(th);
        }
    }

    /**
     * Throws its argument as an unchecked type parameter, so checked exceptions pass through
     * without being wrapped or declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Concrete Room database for the content cache. It lazily creates one DAO instance, builds an
 * invalidation tracker over the content_cache_entries table, and creates the open helper from the
 * configuration. It declares no auto-migrations, no auto-migration specs and no type converters
 * for its DAO class.
 */
package com.dralera.client.data.cache;

import app.sqlite.DatabaseOpener;

import app.sqlite2.LazyOpenHelper;

import app.session.OpenCallback;

import android.content.Context;

import androidx.appcompat.app.Q_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cache.statement.ContentCacheRepository;

import base.DatabaseConfig;
import base.InvalidationTracker;

public final class ContentCacheDatabase_Impl extends ContentCacheDatabase {
    public volatile ContentCacheRepository _contentCacheDao;
    
    public ContentCacheDatabase_Impl() {
        super();
    }
    
    @Override
    public final ContentCacheRepository getContentCacheDao() {
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside the lock stops two racing threads from each creating one.
        if (this._contentCacheDao != null) {
            return this._contentCacheDao;
        }
        ContentCacheRepository dao;
        synchronized (this) {
            if (this._contentCacheDao == null) {
                this._contentCacheDao = new ContentCacheRepository(this);
            }
            dao = this._contentCacheDao;
        }
        return dao;
    }
    
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // With no shadow tables or views, only content_cache_entries is observed.
        HashMap shadowTables = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "content_cache_entries");
    }
    
    @Override
    public final DatabaseOpener createOpenHelper(DatabaseConfig config) {
        // The helper gets the configuration's context and database name, plus a callback that
        // carries the configuration and this database.
        OpenCallback callback = new OpenCallback(config, new Q_2(18, this));
        Context context = config.context;
        return new LazyOpenHelper(context, config.name, callback);
    }
    
    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList<>();
    }
    
    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }
    
    @Override
    public final Map getRequiredTypeConverters() {
        HashMap map = new HashMap<>();
        // Mapping the DAO class to an empty list records that it requires no type converters.
        map.put(ContentCacheRepository.class, Collections.emptyList());
        return map;
    }
}

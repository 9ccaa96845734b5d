package com.dralera.client.data.cache;

import app.sqlite.DatabaseOpener;
import app.sqlite.SqlStatement;

import app.sqlite2.SupportDatabase;

import app.security.EmptyList;
import app.security.EmptyMapHolder;
import app.security.EmptySetHolder;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.appcompat.app.O_2;

import app.cache.statement.ContentCacheRepository;

import base.DelegateOpenHelper;
import base.DatabaseConfig;
import base.InvalidationTracker;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Base for the cache database. It holds the open helper, the invalidation tracker and the
 * transaction helpers. Subclasses supply the repository, the tracker and the open helper.
 */
public abstract class ContentCacheDatabase {
    public volatile SupportDatabase database;
    public DatabaseOpener internalOpenHelper;
    public List typeConverters;
    /**
     * This runs during field initialisation, so a subclass override runs before the subclass
     * constructor body. The override must not depend on the subclass's own fields.
     */
    public final InvalidationTracker invalidationTracker = createInvalidationTracker();
    public boolean allowMainThreadQueries;
    public Executor internalQueryExecutor;
    public O_2 callbacks;
    public final LinkedHashMap autoMigrations = new LinkedHashMap<>();
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public final ThreadLocal suspendingTransactionId = new ThreadLocal<>();
    public final Map backingFieldMap;
    public final LinkedHashMap daoInstances;
    
    public ContentCacheDatabase() {
        super();
        Map map = Collections.synchronizedMap(new LinkedHashMap<>());
        backingFieldMap = map;
        daoInstances = new LinkedHashMap<>();
    }
    
    /**
     * Checks the given helper first, then each delegate in turn. Returns null when the chain ends
     * without a helper of the requested type.
     */
    public static Object unwrapOpenHelper(Class clazz, DatabaseOpener openHelper) {
        if (clazz.isInstance(openHelper)) {
            return openHelper;
        }
        // Walk through delegating helpers until one of the requested type is found.
        return openHelper instanceof DelegateOpenHelper
                ? unwrapOpenHelper(clazz, ((DelegateOpenHelper) openHelper).getDelegate())
                : null;
    }
    
    /**
     * Returns the field unchecked. Every query and transaction method below dereferences it, so it
     * must be assigned before any of them runs.
     */
    public final DatabaseOpener getOpenHelper() {
        DatabaseOpener openHelper = this.internalOpenHelper;
        return openHelper;
    }
    
    public abstract ContentCacheRepository getContentCacheDao();
    
    public abstract InvalidationTracker createInvalidationTracker();
    
    public abstract DatabaseOpener createOpenHelper(DatabaseConfig config);
    
    /**
     * With allowMainThreadQueries set, this check is skipped entirely.
     */
    public final void assertNotMainThread() {
        if (allowMainThreadQueries) {
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }
    
    public final void assertNotSuspendingTransaction() {
        // Throws only when this thread carries a suspending transaction id but the writable
        // database has no open transaction.
        if (!getOpenHelper().getWritableDatabase().inTransaction() && suspendingTransactionId.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
    }
    
    public final void beginTransaction() {
        assertNotMainThread();
        assertNotMainThread();
        SupportDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        // Triggers are synced before the transaction starts, never inside it.
        invalidationTracker.syncTriggers(writableDatabase);
        // In write-ahead logging mode a non-exclusive transaction still lets other connections
        // read while this one writes.
        if (writableDatabase.isWriteAheadLoggingEnabled()) {
            writableDatabase.beginTransactionNonExclusive();
        } else {
            writableDatabase.beginTransaction();
        }
    }
    
    public final Cursor query(SqlStatement query, CancellationSignal cancellationSignal) {
        assertNotMainThread();
        assertNotSuspendingTransaction();
        // A null signal selects the overload without cancellation support.
        return cancellationSignal != null
                ? getOpenHelper().getWritableDatabase().query(query, cancellationSignal)
                : getOpenHelper().getWritableDatabase().query(query);
    }
    
    public final void setTransactionSuccessful() {
        getOpenHelper().getWritableDatabase().setTransactionSuccessful();
    }
    
    public final void endTransaction() {
        getOpenHelper().getWritableDatabase().endTransaction();
        if (!getOpenHelper().getWritableDatabase().inTransaction()) {
            // Schedule one refresh of the observed tables once the outermost transaction is over.
            InvalidationTracker tracker = this.invalidationTracker;
            // The flag stays set until the tracker clears it. Many transactions ending before the
            // refresh runs therefore queue only one refresh.
            if (tracker.pendingRefresh.compareAndSet(false, true)) {
                Executor executor = tracker.database.internalQueryExecutor;
                executor.execute(tracker.refreshRunnable);
            }
        }
    }
    
    /**
     * The defaults are empty; subclasses override these three to declare their needs.
     */
    public Map getRequiredTypeConverters() {
        return EmptyMapHolder.INSTANCE;
    }
    
    public Set getRequiredAutoMigrationSpecs() {
        return EmptySetHolder.INSTANCE;
    }
    
    public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return EmptyList.INSTANCE;
    }
}

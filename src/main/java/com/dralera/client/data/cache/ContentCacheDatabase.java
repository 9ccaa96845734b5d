/*
 * Room database for cache entry rows, with helpers that run queries and transactions on the
 * writable SQLite database from the open helper. init copies the builder's main-thread flag and
 * query executor into fields that the helpers read. query and beginTransaction check thread rules
 * first, and beginTransaction brings the invalidation tracker's triggers up to date before opening
 * a transaction. Once the outermost transaction closes, endTransaction queues one refresh of
 * observed tables on the query executor. Subclasses supply the DAO, the open helper and the
 * tracker.
 */
package com.dralera.client.data.cache;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TransactionExecutor;

import app.cache.statement.CacheEntryEntity;

import androidx.room.DelegatingOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@Database(entities = {CacheEntryEntity.class}, version = 1, exportSchema = false)
public abstract class ContentCacheDatabase extends RoomDatabase {
    public volatile SupportSQLiteDatabase database;
    public SupportSQLiteOpenHelper internalOpenHelper;
    public List typeConverters;
    /** The tracker that RoomDatabase's constructor made through createInvalidationTracker(). */
    public final InvalidationTracker invalidationTracker = getInvalidationTracker();
    public boolean allowMainThreadQueries;
    public Executor internalQueryExecutor;
    public TransactionExecutor callbacks;
    public final LinkedHashMap autoMigrations = new LinkedHashMap<>();
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    // Per-thread value; assertNotSuspendingTransaction treats any non-null value on the calling
    // thread as an active suspending transaction.
    public final ThreadLocal suspendingTransactionId = getSuspendingTransactionId();
    public final Map backingFieldMap;
    public final LinkedHashMap daoInstances;
    
    public ContentCacheDatabase() {
        super();
        // The synchronized wrapper lets several threads read and write the map without taking a
        // lock of their own.
        Map map = Collections.synchronizedMap(new LinkedHashMap<>());
        backingFieldMap = map;
        daoInstances = new LinkedHashMap<>();
    }
    
    // Returns openHelper itself if it is an instance of clazz, and otherwise unwraps
    // DelegatingOpenHelper layers recursively. It returns null when the chain ends at a helper
    // that is neither. For example, a delegating helper around a helper of clazz yields the inner
    // helper after one recursion.
    public static Object unwrapOpenHelper(Class clazz, SupportSQLiteOpenHelper openHelper) {
        if (clazz.isInstance(openHelper)) {
            return openHelper;
        }
        // Walk through delegating helpers until one of the requested type is found.
        return openHelper instanceof DelegatingOpenHelper
                ? unwrapOpenHelper(clazz, ((DelegatingOpenHelper) openHelper).getDelegate())
                : null;
    }
    
    /**
     * Returns the helper that Room's init made from createOpenHelper(config). Every query and
     * transaction method below dereferences it, so it must not be called before init.
     */
    public final SupportSQLiteOpenHelper getOpenHelper() {
        SupportSQLiteOpenHelper openHelper = super.getOpenHelper();
        return openHelper;
    }
    
    public abstract ContentCacheDao cacheDao();
    
    /**
     * Takes the settings of the builder (Room's own init) into the fields the helpers below read.
     */
    @Override
    public void init(DatabaseConfiguration configuration) {
        super.init(configuration);
        // This must follow super.init, which creates the helper through
        // createOpenHelper(configuration).
        this.internalOpenHelper = super.getOpenHelper();
        this.allowMainThreadQueries = configuration.allowMainThreadQueries;
        // endTransaction posts the tracker's refresh runnable to this executor.
        this.internalQueryExecutor = configuration.queryExecutor;
    }
    
    // Throws when called on the UI thread, identified as the main looper's thread, unless the
    // builder allowed main-thread queries.
    public final void assertNotMainThread() {
        if (allowMainThreadQueries) {
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }
    
    public final void assertNotSuspendingTransaction() {
        // Throws only when the writable database has no open transaction while this thread still
        // carries a suspending transaction id; inside a transaction the call passes.
        if (!getOpenHelper().getWritableDatabase().inTransaction() && suspendingTransactionId.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
    }
    
    public final void beginTransaction() {
        assertNotMainThread();
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        invalidationTracker.syncTriggers$room_runtime_release(writableDatabase);
        // With write-ahead logging, a non-exclusive (IMMEDIATE) transaction lets readers keep
        // reading during the write; without it, an exclusive transaction is used.
        if (writableDatabase.isWriteAheadLoggingEnabled()) {
            writableDatabase.beginTransactionNonExclusive();
        } else {
            writableDatabase.beginTransaction();
        }
    }
    
    public final Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        assertNotMainThread();
        assertNotSuspendingTransaction();
        // The overload that honours cancellation is used only when a signal is given; with null,
        // the query cannot be cancelled.
        return cancellationSignal != null
                ? getOpenHelper().getWritableDatabase().query(query, cancellationSignal)
                : getOpenHelper().getWritableDatabase().query(query);
    }
    
    public final void setTransactionSuccessful() {
        // Marks the current transaction so that the matching endTransaction commits instead of
        // rolling back.
        getOpenHelper().getWritableDatabase().setTransactionSuccessful();
    }
    
    public final void endTransaction() {
        getOpenHelper().getWritableDatabase().endTransaction();
        // With nested transactions, inTransaction stays true until the outermost endTransaction,
        // so inner ends skip the refresh.
        if (!getOpenHelper().getWritableDatabase().inTransaction()) {
            // Schedule one refresh of the observed tables once the outermost transaction is over.
            InvalidationTracker tracker = this.invalidationTracker;
            // Only the caller that flips the flag from false to true queues the runnable; while a
            // refresh is pending, later ends queue nothing.
            if (tracker.getPendingRefresh().compareAndSet(false, true)) {
                Executor executor = this.internalQueryExecutor;
                executor.execute(tracker.refreshRunnable);
            }
        }
    }
    
    // These defaults declare no type converters, auto-migration specs or auto-migrations; a
    // subclass overrides them to declare its own.
    protected Map getRequiredTypeConverters() {
        return MapsKt.emptyMap();
    }
    
    public Set getRequiredAutoMigrationSpecs() {
        return SetsKt.emptySet();
    }
    
    public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return CollectionsKt.emptyList();
    }
}

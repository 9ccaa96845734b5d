/*
 * Manages one SQL statement for the content_cache_entries table, chosen by kind, and reuses it
 * across calls. acquire claims the shared statement held by lazyStatement through the inUse flag,
 * or compiles a private copy while another caller holds it. Each acquire must be paired with
 * release, as insert does in its finally block.
 */
package app.cache.statement;

import app.checks.NullChecks;

import app.lazy.ChannelFocusRecyclerView2;

import app.sqlite2.SqliteStatementWrapper;

import app.sqlite2.SwitchLambda;

import com.dralera.client.data.cache.ContentCacheDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContentCacheStatement {
   // Selects which SQL statement this instance compiles, see buildSql().
   public int kind;

   public final ContentCacheDatabase database;
   /**
    * True while a caller holds the shared statement; only release of that same statement clears
    * it.
    */
   public final AtomicBoolean inUse;
   public final ChannelFocusRecyclerView2 lazyStatement;

   public ContentCacheStatement(ContentCacheDatabase database, int kind) {
      this(database, (byte) 0);
      this.kind = kind;
   }

   public ContentCacheStatement(ContentCacheDatabase database, byte marker) {
      NullChecks.checkParameterNotNull(database, "database");
      this.database = database;
      this.inUse = new AtomicBoolean(false);
      SwitchLambda statementFactory = new SwitchLambda(21, this);
      this.lazyStatement = new ChannelFocusRecyclerView2(statementFactory);
   }

   public ContentCacheStatement(ContentCacheDatabase database) {
      this(database, (byte) 0);
      this.kind = 0;
   }

   // Hands out the shared cached statement when it is free, otherwise compiles a fresh one.
   public final SqliteStatementWrapper acquire() {
      ContentCacheDatabase database = this.database;
      database.assertNotMainThread();
      SqliteStatementWrapper statement;
      // compareAndSet lets one caller at a time claim the shared statement; a concurrent caller
      // sees true and compiles its own instead.
      if (this.inUse.compareAndSet(false, true)) {
         statement = (SqliteStatementWrapper) this.lazyStatement.getValue();
      } else {
         // This fallback statement is compiled fresh on each call and is not tracked by inUse.
         String sql = this.buildSql();
         database.assertNotMainThread();
         database.assertNotSuspendingTransaction();
         statement = database.getOpenHelper().getWritableDatabase().compileStatement(sql);
      }
      return statement;
   }

   public final String buildSql() {
      switch (this.kind) {
         case 0:
            return "INSERT OR REPLACE INTO `content_cache_entries` (`key`,`jsonValue`,`longValue`,`updatedAt`) VALUES (?,?,?,?)";
         case 1:
            return "DELETE FROM content_cache_entries WHERE `key` = ?";
         case 2:
            return "DELETE FROM content_cache_entries WHERE `key` GLOB ?";
         case 3:
            return "DELETE FROM content_cache_entries WHERE `key` GLOB ? AND (updatedAt <= ? OR updatedAt > ?)";
         default:
            // Any kind outside 0 to 3 lands here and keeps only the newest N matching keys,
            // ordered by updatedAt then key descending; with LIMIT 3 and five matching rows, the
            // two oldest are deleted.
            return "DELETE FROM content_cache_entries WHERE `key` GLOB ? AND `key` NOT IN (SELECT `key` FROM content_cache_entries WHERE `key` GLOB ? ORDER BY updatedAt DESC, `key` DESC LIMIT ?)";
      }
   }

   public void insert(Object value) {
      SqliteStatementWrapper statement = this.acquire();

      // acquire runs before try, so release in finally also runs after a failed cast or bind.
      try {
         CacheEntryEntity entry = (CacheEntryEntity) value;
         String key = entry.key;
         if (key == null) {
            statement.bindNull(1);
         } else {
            statement.bindString(1, key);
         }

         String jsonValue = entry.jsonValue;
         if (jsonValue == null) {
            statement.bindNull(2);
         } else {
            statement.bindString(2, jsonValue);
         }

         Long longValue = entry.longValue;
         if (longValue == null) {
            statement.bindNull(3);
         } else {
            statement.bindLong(3, longValue);
         }

         // updatedAt has no null branch, so it is never bound as NULL; indexes 1 to 4 follow the
         // column order of the kind 0 INSERT.
         statement.bindLong(4, entry.updatedAt);
         statement.executeInsert();
      } finally {
         this.release(statement);
      }
   }

   public final void release(SqliteStatementWrapper statement) {
      NullChecks.checkParameterNotNull(statement, "statement");
      // A freshly compiled statement fails this identity check and leaves inUse untouched.
      if (statement == (SqliteStatementWrapper) this.lazyStatement.getValue()) {
         this.inUse.set(false);
      }
   }
}

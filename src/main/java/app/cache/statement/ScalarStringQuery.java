/*
 * Runs a query against the content cache database and returns the first column of the first row as
 * a String, or null when there is no row or that value is NULL.
 */
package app.cache.statement;

import android.database.Cursor;

import kotlin.jvm.internal.Intrinsics;

import base.RoomStatement;

import com.dralera.client.data.cache.ContentCacheDatabase;

import java.util.concurrent.Callable;

public final class ScalarStringQuery implements Callable {
   public final ContentCacheRepository owner;
   public final RoomStatement query;

   public ScalarStringQuery(ContentCacheRepository owner, RoomStatement query) {
      this.owner = owner;
      this.query = query;
   }

   @Override
   public final Object call() {
      ContentCacheDatabase database = (ContentCacheDatabase) this.owner.database;
      RoomStatement query = this.query;
      Intrinsics.checkNotNullParameter(database, "db");
      Cursor cursor = database.query(query, null);

      String result;
      try {
         if (cursor.moveToFirst() && !cursor.isNull(0)) {
            result = cursor.getString(0);
         } else {
            result = null;
         }
      } finally {
         // Closing in finally frees the cursor even when reading the column throws.
         cursor.close();
      }

      return result;
   }

   @Override
   public final void finalize() {
      this.query.release();
   }
}

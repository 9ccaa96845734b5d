/*
 * Gives a writable database, switches write-ahead logging on or off, and can be closed.
 */
package app.sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.Closeable;

public interface DatabaseOpener extends Closeable {
    SupportSQLiteDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean z);
}

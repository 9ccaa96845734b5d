package app.sqlite;

import B1.c_2;

import java.io.Closeable;

/**
 * Close releases the opener; the writable database comes from getWritableDatabase.
 */
public interface DatabaseOpener extends Closeable {
    c_2 getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean z);
}

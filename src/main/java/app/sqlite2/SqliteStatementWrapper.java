/*
 * Extends the program wrapper with SQLiteStatement's two execute calls. It keeps a typed reference
 * to the same object the parent holds, so binds and executes act on one statement.
 */
package app.sqlite2;

import app.sqlite.SqlBinder;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements SqlBinder {

    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        this.statement = delegate;
    }

    public final long executeInsert() {
        return this.statement.executeInsert();
    }

    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}

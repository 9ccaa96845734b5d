/*
 * Adapts an Android SQLiteProgram to the SqlBinder interface by forwarding each bind and close
 * call unchanged to the wrapped program.
 */
package app.sqlite2;

import app.sqlite.SqlBinder;

import android.database.sqlite.SQLiteProgram;

import kotlin.jvm.internal.Intrinsics;

public class SqliteProgramWrapper implements SqlBinder {

    public final SQLiteProgram program;

    public SqliteProgramWrapper(SQLiteProgram delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.program = delegate;
    }

    /**
     * Shared by SqliteStatementWrapper, so closing a statement wrapper closes its statement.
     */
    @Override
    public final void close() {
        this.program.close();
    }

    @Override
    public final void bindString(int index, String value) {
        // A null string fails this check with an exception; bindNull is the way to bind SQL NULL.
        Intrinsics.checkNotNullParameter(value, "value");
        this.program.bindString(index, value);
    }

    @Override
    public final void bindLong(int index, long value) {
        this.program.bindLong(index, value);
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }

    @Override
    public final void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }
}

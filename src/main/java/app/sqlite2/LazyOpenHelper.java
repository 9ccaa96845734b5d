/*
 * Defers creating the platform SQLite open helper until a database is first needed. delegate holds
 * a lazily computed value whose initializer, SwitchLambda branch 0, builds the helper from the
 * stored context, name and callback. close and setWriteAheadLoggingEnabled compare delegate.value
 * with UninitializedValue.INSTANCE so they never force creation. The write-ahead flag is kept so a
 * helper built later picks it up.
 */
package app.sqlite2;

import app.session.SessionCallback;
import app.sqlite.DatabaseOpener;
import app.util.ChannelFocusRecyclerView2;
import app.util.UninitializedValue;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

public final class LazyOpenHelper implements DatabaseOpener {

    public final Context context;

    public final String name;

    public final SessionCallback callback;

    /**
     * Read by the initializer when it builds the helper, so a value set before first use still
     * applies.
     */
    public boolean writeAheadLogging;

    public final ChannelFocusRecyclerView2 delegate;

    public LazyOpenHelper(Context context, String name, SessionCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.context = context;

        this.name = name;
        this.callback = callback;
        SwitchLambda initializer = new SwitchLambda(0, this);
        delegate = new ChannelFocusRecyclerView2(initializer);
    }

    @Override
    public final void close() {
        if (delegate.value != UninitializedValue.INSTANCE) {
            ((FrameworkSqliteOpenHelper) delegate.getValue()).close();
        }
    }

    @Override
    public final FrameworkSqliteDatabase getWritableDatabase() {
        // The first call here builds the helper through delegate.
        FrameworkSqliteOpenHelper handler = (FrameworkSqliteOpenHelper) this.delegate.getValue();
        return handler.getDatabase(true);
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        if (this.delegate.value != UninitializedValue.INSTANCE) {
            SQLiteOpenHelper helper = (FrameworkSqliteOpenHelper) this.delegate.getValue();
            Intrinsics.checkNotNullParameter(helper, "sQLiteOpenHelper");
            helper.setWriteAheadLoggingEnabled(enabled);
        }
        this.writeAheadLogging = enabled;
    }
}

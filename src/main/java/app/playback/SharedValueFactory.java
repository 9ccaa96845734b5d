/*
 * Shared no-argument suppliers, one per selector: 0 yields null, 1 a new Handler on the main
 * looper, 2 Boolean.TRUE, and 3, 4 or any other value Unit. The static instances cover selectors 0
 * to 4, so callers can reuse them instead of building new ones.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SharedValueFactory extends Lambda implements Function0 {

    public static final SharedValueFactory INSTANCE = new SharedValueFactory(0);

    /**
     * Builds a new Handler on every invoke rather than caching one.
     */
    public static final SharedValueFactory MAIN_HANDLER_FACTORY = new SharedValueFactory(1);

    public static final SharedValueFactory TRUE_FACTORY = new SharedValueFactory(2);

    public static final SharedValueFactory UNIT_FACTORY = new SharedValueFactory(3);

    /**
     * Returns the same Unit as UNIT_FACTORY; the two differ only in their selector value.
     */
    public static final SharedValueFactory UNIT_FACTORY_DEFAULT = new SharedValueFactory(4);
    public final int $r8$classId;

    public SharedValueFactory(int i) {
        super(0);
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return null;
            case 1:
                return new Handler(Looper.getMainLooper());
            case 2:
                return Boolean.TRUE;
            case 3:
            default:
                return Unit.INSTANCE;
        }
    }
}

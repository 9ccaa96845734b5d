package app.playback;

import okhttp3.Call;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument callback that runs call.cancel() for either type. A non-null argument that is not a
 * Throwable throws ClassCastException.
 */
public final class ErrorCallback extends Lambda implements kotlin.jvm.functions.Function1 {

    public final int type;

    public final Call call;

    public ErrorCallback(Call call, int type) {
        super(1);
        this.type = type;
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                Throwable th = (Throwable) obj;
                this.call.cancel();
                return kotlin.Unit.INSTANCE;
            default:
                Throwable th2 = (Throwable) obj;
                this.call.cancel();
                return kotlin.Unit.INSTANCE;
        }
    }
}

package app.playback;

import p4.x_2;

/**
 * One-argument callback that runs call.a() for either type. A non-null argument that is not a
 * Throwable throws ClassCastException.
 */
public final class ErrorCallback extends X3.i implements kotlin.jvm.functions.Function1 {

    public final int type;

    public final x_2 call;

    public ErrorCallback(x_2 call, int type) {
        super(1);
        this.type = type;
        this.call = call;
    }

    @Override
    public final Object c(Object obj) {
        switch (this.type) {
            case 0:
                Throwable th = (Throwable) obj;
                this.call.a();
                return kotlin.Unit.INSTANCE;
            default:
                Throwable th2 = (Throwable) obj;
                this.call.a();
                return kotlin.Unit.INSTANCE;
        }
    }
}

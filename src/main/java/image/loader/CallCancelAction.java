package image.loader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.Call;

/** Runs when an image request is cancelled while its download is under way: the HTTP call stops. */
public final class CallCancelAction extends Lambda implements Function0 {
    public final Call call;

    public CallCancelAction(Call call) {
        super(0);
        this.call = call;
    }

    @Override
    public final Object invoke() {
        call.cancel();
        return Unit.INSTANCE;
    }
}

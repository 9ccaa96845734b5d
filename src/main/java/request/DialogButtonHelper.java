package request;

import image.loader.RequestState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One image request of the project's image loader: what to load (source), where it goes (target),
 * the three cache/network policies, the placeholder and the callbacks. state tells whether the
 * request was cancelled; each request gets its own.
 */
public final class DialogButtonHelper {
    public final Object source;
    public final Object target;
    public final ButtonState memoryPolicy;
    public final ButtonState diskPolicy;
    public final ButtonState networkPolicy;
    public final Integer placeholder;
    public final Function1 onSuccess;
    public final Function0 onError;
    public final Function0 onStart;
    public final Function2 successListener;
    public final Function2 errorListener;
    public final RequestState state = new RequestState();

    public DialogButtonHelper(Object source, Object target, ButtonState memoryPolicy, ButtonState diskPolicy,
                              ButtonState networkPolicy, Integer placeholder, Function1 onSuccess, Function0 onError,
                              Function0 onStart, Function2 successListener, Function2 errorListener) {
        this.source = source;
        this.target = target;
        this.memoryPolicy = memoryPolicy;
        this.diskPolicy = diskPolicy;
        this.networkPolicy = networkPolicy;
        this.placeholder = placeholder;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onStart = onStart;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }
}

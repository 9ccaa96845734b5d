package image.loader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import request.DialogButtonHelper;

/**
 * The start of an image request on the main thread (kind 8 of the R8-merged
 * app.sqlite2.SwitchLambda, moved out): the target's placeholder step (onError, which a failure runs
 * again), then the start listener.
 */
public final class StartCallback extends Lambda implements Function0 {
    public final DialogButtonHelper target;

    public StartCallback(DialogButtonHelper target) {
        super(0);
        this.target = target;
    }

    @Override
    public final Object invoke() {
        DialogButtonHelper buttonHelper = this.target;
        // Each action is optional; a null one is skipped.
        Function0 function0 = buttonHelper.onError;
        if (function0 != null) {
            function0.invoke();
        }
        Function0 negativeAction2 = buttonHelper.onStart;
        if (negativeAction2 != null) {
            negativeAction2.invoke();
        }
        return Unit.INSTANCE;
    }
}

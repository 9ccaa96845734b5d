/*
 * Runs one image request's load off the main thread and routes the outcome. A value goes to the
 * success callback, a thrown error to the failure callback. Each is wrapped with the request state
 * and handed to the target function, which schedules it. A request cancelled before this runs does
 * no loading at all.
 */
package image.loader;

import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The background part of one image request (the R8-merged app.vod.ui.EpisodeSelectTask's image
 * kind, moved out): runs the load task and posts its value or its failure (app.playback.ViewActionTask
 * kind 8, as that kind posted it), each skipped once the request is cancelled.
 */
public final class RequestRunTask extends Lambda implements Function0 {
    public final Object owner;
    public final Object payload;
    public final Object lookup;
    public final Object target;
    public final Object extra;

    public RequestRunTask(RequestState owner, Function0 payload, ResultCallback lookup, Function1 target, ResultCallback extra) {
        super(0);
        this.owner = owner;
        this.payload = payload;
        this.lookup = lookup;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        // The cancel flag is read once, before loading. A cancellation that arrives during the
        // load is not seen by this check.
        if (!((RequestState) this.owner).cancelled) {
            kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.payload;
            Object outcome;
            // Any Throwable from the load, errors included, becomes a Result failure. It then
            // reaches the failure branch instead of escaping invoke on the background thread.
            try {
                outcome = function0.invoke();
            } catch (Throwable t) {
                outcome = kotlin.ResultKt.createFailure(t);
            }
            kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.lookup;
            kotlin.jvm.functions.Function1 function12 = (kotlin.jvm.functions.Function1) this.target;
            RequestState requestState = (RequestState) this.owner;
            // A non-failure outcome is the loaded value itself, so it goes unwrapped to the value
            // callback.
            if (!(outcome instanceof Result.Failure)) {
                DeliverValueAction deliverValueAction = new DeliverValueAction((ResultCallback) function1, outcome, 1);
                CancelListenerAction listener = new CancelListenerAction(requestState, deliverValueAction, 1);
                function12.invoke(listener);
            }
            kotlin.jvm.functions.Function1 function13 = (kotlin.jvm.functions.Function1) this.extra;
            kotlin.jvm.functions.Function1 function14 = (kotlin.jvm.functions.Function1) this.target;
            RequestState requestState2 = (RequestState) this.owner;
            // Only one branch fires for a given outcome. For example, a load that throws an
            // IOException skips the value branch and sends that exception here.
            Throwable failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
            if (failure != null) {
                app.playback.ViewActionTask failureAction = new app.playback.ViewActionTask(function13, 8, failure);
                CancelListenerAction listener2 = new CancelListenerAction(requestState2, failureAction, 1);
                function14.invoke(listener2);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

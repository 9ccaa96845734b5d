/*
 * Continuation that records the result and label of a suspended ClientSession method. When it
 * resumes, invokeSuspend stores the result, sets the sign bit of label and calls outer.resume with
 * itself.
 */
package app.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public ClientSession owner;
    public Object result;
    public int label;
    public final ClientSession outer;

    public SuspendContinuation(ClientSession outerSession, Continuation continuation) {
        super(continuation);
        this.outer = outerSession;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.outer.resume(this);
    }
}

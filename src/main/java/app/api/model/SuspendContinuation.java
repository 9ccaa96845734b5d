/*
 * Resumes a suspended ChannelAdapter.process call: on resumption it stores the delivered result,
 * flags label, and calls process again with itself as the continuation.
 */
package app.api.model;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    // Owner whose suspending call this continuation resumes
    public final ChannelAdapter adapter;

    public SuspendContinuation(ChannelAdapter adapter, Continuation continuation) {
        super(continuation);
        this.adapter = adapter;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets only the sign bit, leaving label's lower 31 bits as they were.
        this.label |= Integer.MIN_VALUE;
        return adapter.process(null, this);
    }
}

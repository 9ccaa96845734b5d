/*
 * Suspension state for the static TaggedDelegate.resolveStream. savedCategory holds a LiveTarget
 * and savedPlayer a delegate across a suspension. invokeSuspend stores the resumed value and calls
 * resolveStream with the player, two nulls and itself.
 */
package app.content;

import app.device.TaggedDelegate;

public final class ResolveStreamContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final TaggedDelegate player;
    public LiveTarget savedCategory;
    public TaggedDelegate savedPlayer;

    public ResolveStreamContinuation(final TaggedDelegate taggedDelegate, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.player = taggedDelegate;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return TaggedDelegate.resolveStream(this.player, null, null, this);
    }
}

/*
 * Suspension state for TaggedDelegate.resolveStreamForType. count, id, index and the saved player
 * are kept in fields across a suspension. invokeSuspend stores the resumed value and calls
 * resolveStreamForType again with itself.
 */
package app.content;

import app.device.TaggedDelegate;

public final class PlayerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int count;
    public long id;
    public int index;
    public Object result;
    public int label;
    public final TaggedDelegate player;
    public TaggedDelegate savedPlayer;

    public PlayerContinuation(final TaggedDelegate taggedDelegate, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.player = taggedDelegate;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.player.resolveStreamForType(0L, this);
    }
}

package app.content;

import app.device.TaggedDelegate;

/**
 * suspension state for the static resolveStream; q resumes with null placeholders, savedCategory
 * and savedPlayer held in fields
 */
public final class ResolveStreamContinuation extends P3.c_2 {
    public Object result;
    public int label;
    public final TaggedDelegate player;
    public LiveTarget savedCategory;
    public TaggedDelegate savedPlayer;

    public ResolveStreamContinuation(final TaggedDelegate taggedDelegate, N3.e_2 continuation) {
        super(continuation);
        this.player = taggedDelegate;
    }

    @Override
    public final Object q(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return TaggedDelegate.resolveStream(this.player, null, null, this);
    }
}

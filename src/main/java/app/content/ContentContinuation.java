/*
 * Resumption state for ContentRepository.getPlaybackSource: the L$ fields keep values across
 * suspension points, result holds the resumed value and label holds the resume point.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.vod.ui.PlaybackSource;

public final class ContentContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public PlaybackSource L$2;
    public String L$3;
    public Object result;
    public int label;
    public final ContentRepository this$0;

    public ContentContinuation(ContentRepository contentRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit before re-entering getPlaybackSource with this object, marking the
        // call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getPlaybackSource(null, this);
    }
}

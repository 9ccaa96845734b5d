package app.content;

import N3.Continuation;
import P3.ContinuationImpl;

public final class ProgramContinuation extends ContinuationImpl {
    public ContentRepository L$0;
    public J3.e_2 L$1;
    public Object result;
    public int label;
    public final ContentRepository this$0;

    public ProgramContinuation(ContentRepository contentRepository, Continuation<? super ProgramContinuation> continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Setting the sign bit of label makes getPlaybackInfo resume from the state saved in this
        // object's fields instead of restarting.
        return this.this$0.getPlaybackInfo(false, null, this);
    }
}

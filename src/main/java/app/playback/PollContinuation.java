package app.playback;

import app.poll.PollingSupport;

public final class PollContinuation extends P3.c_2 {
    public W3.l_2 block;
    public Object result;
    public W3.a_2 scope;
    public long timeoutMs;
    public int label;

    public PollContinuation(N3.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object r(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumption before poll runs again with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return PollingSupport.poll(0L, null, null, this);
    }
}

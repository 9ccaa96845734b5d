package app.box;

public final class AcquireContinuation extends P3.c_2 {
    public RequestThrottle savedThrottle;
    public Object savedValue;
    public Object result;
    public X3.k_2 ref;
    public W3.a_2 block;
    public final RequestThrottle throttle;
    public int label;

    public AcquireContinuation(RequestThrottle requestThrottle, N3.e_2 continuation) {
        super(continuation);
        this.throttle = requestThrottle;
    }

    /**
     * Records the resumed value and sets label's sign bit, then re-enters RequestThrottle.acquire
     * with this frame.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.throttle.acquire(null, null, this);
    }
}

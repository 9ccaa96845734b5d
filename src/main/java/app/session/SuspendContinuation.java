package app.session;

public final class SuspendContinuation extends P3.c_2 {
    public ClientSession owner;
    public Object result;
    public int label;
    public final ClientSession outer;

    public SuspendContinuation(ClientSession outerSession, N3.e_2 continuation) {
        super(continuation);
        this.outer = outerSession;
    }

    /**
     * Stores the suspended call's result and sets the sign bit of label before handing this back
     * to the outer session's resume.
     */
    @Override
    public final Object r(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.outer.resume(this);
    }
}

package app.upgrade;

/**
 * Resumption state for `refreshChannel`. Re-entry passes fixed `0L` and `false`, since the first
 * call's values are not stored here.
 */
public final class CheckContinuation extends P3.c_2 {
    public Object result;
    public int label;
    public final SyncManager owner;
    public SyncManager settings;

    public CheckContinuation(SyncManager owner, N3.e_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.refreshChannel(0L, false, this);
    }
}

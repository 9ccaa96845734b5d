package app.playback;

public final class SuspendCallContinuation extends P3.c_2 {

    public String savedValue;

    public Object result;

    public final PlaybackStore store;

    public int label;

    public SuspendCallContinuation(PlaybackStore playbackStore, N3.e_2 continuation) {
        super(continuation);
        this.store = playbackStore;
    }

    /**
     * Saves the resumed value and sets the sign bit of label, then re-enters isAvailable with this
     * object. The null arguments are passed as given.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.isAvailable(null, null, this);
    }
}

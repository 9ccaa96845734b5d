package app.playback;

public final class SuspendResultHolder extends P3.c_2 {
    public Object result;
    public int stateBits;
    public final PlaybackStore owner;

    public SuspendResultHolder(PlaybackStore playbackStore, N3.e_2 continuation) {
        super(continuation);
        this.owner = playbackStore;
    }

    /**
     * Saves the resumed value and sets the sign bit, then re-enters owner.loadLastChannelId with
     * this holder.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.loadLastChannelId(null, null, this);
    }
}

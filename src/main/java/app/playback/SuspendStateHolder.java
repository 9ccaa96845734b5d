package app.playback;

import app.content.ContentRepository;

public final class SuspendStateHolder extends P3.c_2 {
    public ContentRepository frame;
    public PlaybackStore helper;
    public Object input;
    public int stateBits;
    public final PlaybackStore owner;

    public SuspendStateHolder(PlaybackStore playbackStore, N3.e_2 continuation) {
        super(continuation);
        this.owner = playbackStore;
    }

    /**
     * Saves the resumed value and sets the sign bit of stateBits, then re-enters
     * owner.findFirstChannelId with this holder.
     */
    @Override
    public final Object q(Object obj) {
        this.input = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.findFirstChannelId(null, this);
    }
}

package app.playback;

/**
 * Where focus returns when a screen comes back from the player or the EPG: a category chip
 * ({@link CategoryKey}), a favourite chip, a channel row or a catch-up channel.
 */
public abstract class PlaybackState {
    /**
     * The end (epoch seconds) of the programme that a catch-up state stands for, which the next
     * catch-up programme follows; null for the other states.
     */
    public Long getEndTime() {
        return null;
    }
}

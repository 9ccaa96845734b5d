package app.playback;

/**
 * Where focus returns when a screen comes back from the player or the EPG: a category chip
 * ({@link CategoryKey}), a favourite chip, a channel row or a catch-up channel.
 */
public abstract class PlaybackState {
}

package app.box;

/** Why a request is made: by the user, by a periodic job, in the background or for playback. */
public enum AuthMode {
    USER_INITIATED,
    PERIODIC,
    BACKGROUND,
    PLAYBACK
}

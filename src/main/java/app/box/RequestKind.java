package app.box;

/** Why a request is made: by the user, by a periodic job, in the background or for playback. */
public enum RequestKind {
    USER_INITIATED,
    PERIODIC,
    BACKGROUND,
    PLAYBACK
}

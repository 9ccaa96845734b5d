package app.playback

/** The screen a handed-over player is meant for (written from PlaybackHandoff's and CorexHomeActivity's uses). */
enum class PlaybackOrigin {
    HOME,
    FULLSCREEN,
}

package app.api.model

/** Whether the app's karaoke player is playing now, as KtvPlayback last told. */
class PlaybackStatus {
    @Volatile
    var playing = false
}

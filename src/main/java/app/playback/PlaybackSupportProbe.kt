package app.playback

/** A check whether a kind of playback works here; [isPlaybackSupported] caches its answer per key. */
fun interface PlaybackSupportProbe {
    suspend fun isSupported(): Boolean
}

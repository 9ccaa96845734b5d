package app.content

/** A single VOD title. */
data class MovieTarget(@JvmField val movieId: Long) : PlaybackTarget() {
    @JvmField val vodId: Long = movieId
}

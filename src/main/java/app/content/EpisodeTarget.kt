package app.content

/** One episode of a series; [vodId] is the series id. */
data class EpisodeTarget @JvmOverloads constructor(
    @JvmField val seriesId: Long,
    @JvmField val episodeId: Long,
    @JvmField val title: String? = null,
) : PlaybackTarget() {
    @JvmField val vodId: Long = seriesId
}

package app.playback

import app.model.ContentType

/** What a play session is about: the content type, its id and, for an episode, the episode id. */
data class PlaybackItem(
    @JvmField val contentType: ContentType,
    @JvmField val contentId: Long,
    @JvmField val subId: Long?,
)

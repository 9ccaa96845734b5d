package app.voice

import app.api.model.Channel2
import app.content.ChannelMatcher
import app.content.ContentRepository

/**
 * The live channel a spoken phrase names: ChannelMatcher over the lineup's channels; null when none
 * or several match. (ContentRepository.getPlaybackSource of the first build, whose state machine is
 * app/content/ContentContinuation.java; written here beside its one caller, VoiceCommandHandler,
 * while ContentRepository.kt is held by another part: move it into the class when convenient.)
 */
suspend fun ContentRepository.getPlaybackSource(query: String): Channel2? {
    val channels = getChannelPartitions().flatMap { it.categories }.flatMap { it.channels as List<Channel2> }
    return ChannelMatcher.findChannel(query, ArrayList(channels.distinctBy { it.id }))
}

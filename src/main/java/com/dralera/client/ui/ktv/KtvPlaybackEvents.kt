package com.dralera.client.ui.ktv

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import app.api.model.AppContainer
import com.dralera.client.R

/**
 * KtvPlayback's player listener (kind 1 of the merged player listener): new tracks give the audio tracks
 * to choose from ([KtvPlayback.channels], and which is the original and which the accompaniment), an ended
 * song plays the next one, a failure becomes the playback's error; every change is told to its listeners.
 */
class KtvPlaybackEvents(private val playback: KtvPlayback) : Player.Listener {
    override fun onTracksChanged(tracks: Tracks) {
        val audio = tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
            .flatMap { group -> (0 until group.length).map { TrackGroupRef(group, it) } }
        playback.channels = audio
        // Two audio tracks or more: labels that name one side decide, else the first is the original.
        playback.channelState = if (audio.size < 2) null else {
            val infos = audio.map { TrackInfo(it.group.getTrackFormat(it.index).label, it.group.getTrackFormat(it.index).language, it.group.isTrackSupported(it.index)) }
            val original = infos.indexOfFirst { TrackMatcher.matchesAny(it, TrackMatcher.ORIGINAL_KEYWORDS) }
            val accompaniment = infos.indexOfFirst { TrackMatcher.matchesAny(it, TrackMatcher.INSTRUMENTAL_KEYWORDS) }
            PickIndices(
                if (original >= 0) original else if (accompaniment == 0) 1 else 0,
                if (accompaniment >= 0) accompaniment else if (original == 1) 0 else 1,
            )
        }
        playback.applyChannelRouting()
        playback.notifyListeners()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) playback.playNext() else playback.notifyListeners()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        AppContainer.get(playback.context).playbackStatus.playing = isPlaying
        playback.notifyListeners()
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.w("KtvPlayback", "KTV playback failed code=${error.errorCodeName}")
        playback.errorMessage = playback.context.getString(R.string.ktv_play_failed, error.errorCodeName)
        playback.notifyListeners()
    }
}

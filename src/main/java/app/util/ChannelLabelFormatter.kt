package app.util

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer

/**
 * Static helpers named by their callers (written from CorexHomeActivity's uses): the home preview's
 * player is a media3 ExoPlayer, built and played the way PlayerActivity plays.
 */
object ChannelLabelFormatter {
    @JvmStatic
    fun createPlayerEngine(context: Context): ExoPlayer = ExoPlayer.Builder(context).build()

    /** Plays [url] at once; an address ending in .m3u8 (query left out) plays as HLS. */
    @JvmStatic
    fun playUrl(engine: ExoPlayer, url: String) {
        val item = MediaItem.Builder().setUri(Uri.parse(url))
        if (url.substringBefore('?').endsWith(".m3u8", ignoreCase = true)) item.setMimeType(MimeTypes.APPLICATION_M3U8)
        engine.setMediaItem(item.build())
        engine.prepare()
        engine.playWhenReady = true
    }

    /** A descendant of [root] by id, or null (KtvPanel's row binding looks its views up so). */
    @JvmStatic
    fun findChildView(root: android.view.View, id: Int): android.view.View? = util.ChannelLabels.findChildView(root, id)
}

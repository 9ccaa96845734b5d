/*
 * Loads sprite-sheet metadata for a movie or episode target, reusing detail or episode lists
 * cached on the activity by id, and gives it to the preview view. Load errors other than
 * cancellation yield a null sprite, which is still passed on. The view is then centred on the tile
 * for the current playback position and refreshed when linearLayout45 is visible.
 */
package app.playback

import android.util.Log
import android.view.View
import app.api.model.AppContainer
import app.content.EpisodeTarget
import app.content.MovieTarget
import app.content.PlaybackTarget
import com.dralera.client.ui.live.PlayerActivity
import kotlinx.coroutines.CancellationException

class VodSpritePreviewLoader(private val target: PlaybackTarget, private val activity: PlayerActivity) {
    suspend operator fun invoke() {
        val sprite = try {
            loadSprite()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.w("PlayerActivity", "Failed to load VOD sprite metadata for $target", error)
            null
        }
        // Both checks must match: if the activity moved to another target during loading, the
        // stale sprite is dropped.
        if (activity.target != target || activity.vodSpriteTarget != target) return

        activity.binding.vodSpritePreviewView1?.setSprite(sprite, AppContainer.from(activity).imageLoader.get())

        val position = activity.binding.playerView1.player?.currentPosition ?: 0L
        val previewView = activity.binding.vodSpritePreviewView1
        if (previewView != null) {
            val tile = previewView.spriteSheet?.tileAt(position)
            if (tile != null) {
                previewView.centerIndex = tile.frame
                previewView.requestMissingTiles()
            }
        }
        // Prefers the position being sought, then the playback position, then 0.
        activity.binding.vodSpritePreviewView1?.takeIf { activity.binding.linearLayout45?.visibility == View.VISIBLE }?.updatePreview(activity.vodSeekPreviewPositionMs ?: activity.binding.playerView1.player?.currentPosition ?: 0L)
    }

    // Sprite metadata comes from the cached VOD detail or episode list, fetched once per id.
    private suspend fun loadSprite() = when (target) {
        is MovieTarget -> activity.vodDetailItemsCache.getOrPut(target.vodId) { AppContainer.from(activity).vodRepository.getVodDetail(target.vodId) }.sprite
        is EpisodeTarget -> activity.vodEpisodeItemsCache.getOrPut(target.seriesId) { AppContainer.from(activity).vodRepository.getEpisodes(target.seriesId) }.firstOrNull { it.id == target.episodeId }?.sprite
        else -> null
    }
}

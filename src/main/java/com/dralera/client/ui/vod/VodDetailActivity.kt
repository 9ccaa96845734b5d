package com.dralera.client.ui.vod

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.model.AppContainer
import app.api.model.VodDetail
import app.api.model.VodEpisode
import app.content.EpisodeTarget
import app.content.MovieTarget
import app.player.VodDetailViewBinding
import app.vod.PlaybackRequest
import app.vod.VodDownloadManager
import app.vod.ui.FavoriteVodItem
import app.vod.ui.FavoritesStore
import app.vod.ui.loadPlaybackMemory
import app.vod.ui.resolveResumeTarget
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * The detail screen of one title (extra `vod_id`): title, meta and description from
 * GET /box/vod/{id}, the episode row of a series from /episodes, play (resuming from the stored
 * position of this title) and the favourite toggle (POST/DELETE /box/favorites, kept in the
 * `vod_favorites` preferences through FavoritesStore).
 */
class VodDetailActivity : AppCompatActivity() {
    lateinit var binding: VodDetailViewBinding
    var vodId: Long = 0L
    var detail: VodDetail? = null
    var episodes: List<VodEpisode> = emptyList()
    var favoriteVodIds: Set<Long> = emptySet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VodDetailViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        vodId = intent.getLongExtra("vod_id", 0L)
        favoriteVodIds = FavoritesStore.loadFavoriteIds(this)
        updateFavoriteButtonState(vodId)
        binding.btnFavoriteDetail.setOnClickListener { toggleFavorite() }
        binding.btnPlay.setOnClickListener { play(null) }
        binding.btnDownloadDetail.setOnClickListener { download() }
        loadDetail()
    }

    private fun loadDetail() {
        lifecycleScope.launch {
            try {
                val api = AppContainer.from(this@VodDetailActivity).api
                val loaded = api.getVodDetail(vodId)
                detail = loaded
                binding.tvTitle.text = loaded.title
                binding.tvDescription.text = loaded.description.orEmpty()
                binding.tvMeta.text = formatDetailMeta(loaded, null)
                // Only series have an episode list.
                if (loaded.contentType != "movie") {
                    episodes = api.getEpisodes(vodId)
                    renderEpisodeRows()
                    binding.tvMeta.text = formatDetailMeta(loaded, episodes.size.takeIf { it > 0 })
                }
                updatePlayButton()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "VOD detail $vodId failed", e)
                binding.statusText.text = getString(R.string.vod_detail_load_failed)
                binding.statusText.visibility = View.VISIBLE
            }
        }
    }

    /** One button per episode, in the order the backend sends them. */
    private fun renderEpisodeRows() {
        val container = binding.episodeContainer
        container.removeAllViews()
        for (episode in episodes) {
            val button = Button(this)
            button.text = getString(R.string.vod_detail_episode, episode.episode)
            button.tag = episode.id
            button.setOnClickListener { play(episode) }
            container.addView(button)
        }
    }

    /** Year · genres · country · episodes, the parts that are known. */
    fun formatDetailMeta(detail: VodDetail, episodeCountOverride: Int?): String {
        val parts = ArrayList<String>()
        detail.releaseYear?.let { parts += it.toString() }
        detail.genres?.takeIf { it.isNotEmpty() }?.let { parts += it.joinToString(" / ") }
        detail.country?.takeIf { it.isNotEmpty() }?.let { parts += it.joinToString(" / ") }
        (episodeCountOverride ?: detail.totalEpisodesExpected)?.let { parts += getString(R.string.vod_detail_episode, it) }
        detail.ratingImdb?.let { parts += "IMDb $it" }
        return parts.joinToString(" · ")
    }

    /** The play button says "resume" when a position of this title is stored. */
    private fun updatePlayButton() {
        binding.btnPlay.text = getString(
            if (storedPositionMs() > 0L) R.string.vod_detail_resume else R.string.vod_detail_play
        )
    }

    private fun memoryPrefs() = getSharedPreferences("vod_playback_memory_$vodId", Context.MODE_PRIVATE)

    /** The stored position, or 0 when nothing was saved (updated_at 0) for this title. */
    private fun storedPositionMs(): Long = loadPlaybackMemory(this, vodId)?.positionMs ?: 0L

    /**
     * A movie plays its own address; a series plays the chosen episode, or else the stored one,
     * or else the first. The stored position applies only to the stored episode.
     */
    private fun play(chosen: VodEpisode?) {
        val loaded = detail ?: return
        if (chosen == null) {
            val source = resolveResumeTarget(loaded, episodes, loadPlaybackMemory(this, vodId)) ?: return
            PlayerActivity.launchPlayer(
                context = this,
                target = source.target,
                title = source.title,
                streamUrl = source.url,
                startPositionMs = source.positionMs,
                posterUrl = loaded.posterPortraitUrl,
            )
            return
        }
        val storedEpisodeId = memoryPrefs().getLong("episode_id", -1L)
        PlayerActivity.launchPlayer(
            context = this,
            target = EpisodeTarget(loaded.vodId, chosen.id, chosen.title),
            title = loaded.title + " " + getString(R.string.vod_detail_episode, chosen.episode),
            streamUrl = chosen.playUrl,
            startPositionMs = if (chosen.id == storedEpisodeId) storedPositionMs() else 0L,
            posterUrl = loaded.posterPortraitUrl,
        )
    }

    /**
     * Queues for download what play would start: the movie, or the stored episode of a series (else
     * the first). VodDownloadManager keeps the files under filesDir/vod-downloads.
     */
    private fun download() {
        val loaded = detail ?: return
        val poster = loaded.posterPortraitUrl ?: loaded.posterLandscapeUrl
        val storedEpisodeId = memoryPrefs().getLong("episode_id", -1L)
        val episode = if (episodes.isEmpty()) null else episodes.firstOrNull { it.id == storedEpisodeId } ?: episodes.first()
        val request = if (episode == null) {
            PlaybackRequest(loaded.vodId, -1L, null, loaded.title, loaded.title, poster, MovieTarget(loaded.vodId), null, 0L)
        } else {
            PlaybackRequest(
                loaded.vodId, episode.id, episode.episode,
                loaded.title + " " + getString(R.string.vod_detail_episode, episode.episode), loaded.title, poster,
                EpisodeTarget(loaded.vodId, episode.id, episode.title), episode.title, 0L,
            )
        }
        val queued = VodDownloadManager.getInstance(this).enqueueRequests(listOf(request))
        Toast.makeText(this, if (queued > 0) R.string.vod_download_queued else R.string.vod_download_exists, Toast.LENGTH_SHORT).show()
    }

    fun updateFavoriteButtonState(vodId: Long) {
        binding.btnFavoriteDetail.text = getString(
            if (favoriteVodIds.contains(vodId)) R.string.vod_cancel_favorite else R.string.vod_favorite
        )
    }

    /**
     * The local favourites change only after the backend call succeeds; on failure only the label
     * changes.
     */
    private fun toggleFavorite() {
        val id = vodId
        if (id <= 0L) return
        val favorite = !favoriteVodIds.contains(id)
        lifecycleScope.launch {
            val api = AppContainer.from(this@VodDetailActivity).api
            val result = runCatching {
                if (favorite) api.addFavorite("vod", id) else api.removeFavorite("vod", id)
            }
            if (result.isSuccess) {
                val loaded = detail
                if (!favorite) {
                    FavoritesStore.removeFavorite(this@VodDetailActivity, id)
                } else if (loaded != null) {
                    // The toggled title goes first; an older entry with the same id is dropped.
                    val item = FavoriteVodItem(
                        id,
                        loaded.title.trim(),
                        (loaded.posterPortraitUrl ?: loaded.posterLandscapeUrl)?.trim()?.takeIf { it.isNotBlank() },
                        formatDetailMeta(loaded, episodes.size.takeIf { it > 0 }).takeIf { it.isNotBlank() },
                    )
                    val items = FavoritesStore.loadFavorites(this@VodDetailActivity).filter { it.id != id }
                    FavoritesStore.saveFavorites(this@VodDetailActivity, listOf(item) + items)
                }
                favoriteVodIds = FavoritesStore.loadFavoriteIds(this@VodDetailActivity)
                updateFavoriteButtonState(id)
            } else {
                binding.btnFavoriteDetail.text = getString(R.string.vod_add_favorite_failed)
            }
        }
    }

    companion object {
        private const val TAG = "VodDetailActivity"
    }
}

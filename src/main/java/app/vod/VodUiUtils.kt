/*
 * Groups the persistence and view helpers used by the detail and list screens. Playback memory
 * goes into a separate preferences file for each title, while resize mode goes into one global
 * file, so the load and save methods must agree on those file names and keys.
 * resolvePlaybackSource turns a loaded snapshot and the episode list into the source to play. The
 * meta builders join year and type labels into one string, and the view helpers restyle views that
 * are already inflated.
 */
package app.vod

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.edit
import app.model.FilterOption
import app.model.ListItem
import app.model.VodDetail
import app.model.VodEpisode
import app.player.MetaViewHolder
import app.target.VodEpisodeTarget
import app.target.VodTarget
import com.dralera.client.R
import kotlin.math.roundToInt

internal object VodUiUtils {
    /**
     * Returns null for a non-positive id or when updated_at was never written, since that
     * timestamp marks a saved snapshot. Position and speed are clamped again on read to at least 0
     * and 0.25.
     */
    fun loadPlaybackMemory(context: Context, vodId: Long): PlaybackSnapshot? {
        if (vodId <= 0L) return null
        val prefs = context.getSharedPreferences("vod_playback_memory_$vodId", Context.MODE_PRIVATE)
        val updatedAt = prefs.getLong("updated_at", 0L)
        if (updatedAt <= 0L) return null
        return PlaybackSnapshot(
            vodId = vodId,
            episodeId = prefs.getLong("episode_id", -1L),
            positionMs = prefs.getLong("position_ms", 0L).coerceAtLeast(0L),
            speed = prefs.getFloat("speed", 1f).coerceAtLeast(0.25f),
            resizeMode = loadResizeMode(context),
            updatedAt = updatedAt,
        )
    }

    /**
     * A non-positive id writes nothing, not even the resize mode. The current time stored as
     * updated_at is what makes loadPlaybackMemory accept the snapshot.
     */
    fun savePlaybackMemory(context: Context, vodId: Long, episodeId: Long, positionMs: Long, speed: Float, resizeMode: Int) {
        if (vodId <= 0L) return
        context.getSharedPreferences("vod_playback_memory_$vodId", Context.MODE_PRIVATE).edit {
            putLong("episode_id", episodeId)
            putLong("position_ms", positionMs.coerceAtLeast(0L))
            putFloat("speed", speed.coerceAtLeast(0.25f))
            putLong("updated_at", System.currentTimeMillis())
        }
        // Resize mode is stored globally, so saving it for one title changes what every title
        // loads.
        context.getSharedPreferences("vod_playback_global", Context.MODE_PRIVATE)
            .edit {
                putInt("resize_mode", resizeMode)
            }
    }

    fun loadResizeMode(context: Context): Int =
        context.getSharedPreferences("vod_playback_global", Context.MODE_PRIVATE).getInt("resize_mode", 0)

    /**
     * Picks the remembered episode, or the first episode for series, or else the title's own
     * playUrl when it is directly playable. If the chosen episode has a blank URL, the result is
     * null and the title URL is not tried.
     */
    fun resolvePlaybackSource(detail: VodDetail, episodes: List<VodEpisode>, playbackMemory: PlaybackSnapshot?): VodPrimaryPlayback? {
        val vodId = detail.id
        val memoryEpisode = playbackMemory
            ?.episodeId
            ?.takeIf { it > 0L && it != vodId }
            ?.let { episodeId -> episodes.firstOrNull { it.id == episodeId } }
        // For movies or an empty list, only a remembered episode with a URL is chosen. If none is
        // chosen, the title-level branch below is tried.
        val selectedEpisode = if (detail.contentType == "movie" || episodes.isEmpty()) {
            memoryEpisode?.takeIf { !it.url.isNullOrBlank() }
        } else {
            memoryEpisode ?: episodes.first()
        }
        return when {
            selectedEpisode != null -> selectedEpisode.url
                ?.takeIf { it.isNotBlank() }
                ?.let { url ->
                    val startPositionMs = selectedEpisode.id
                        .takeIf { it == memoryEpisode?.id }
                        ?.let { playbackMemory?.positionMs }
                        ?: 0L
                    VodPrimaryPlayback(
                        target = VodEpisodeTarget(vodId, selectedEpisode.id),
                        title = selectedEpisode.displayTitle(detail.title),
                        url = url,
                        startPositionMs = startPositionMs,
                        speed = playbackMemory?.speed ?: 1f,
                        resizeMode = playbackMemory?.resizeMode ?: 0,
                    )
                }

            detail.directPlayable -> detail.playUrl
                ?.takeIf { it.isNotBlank() }
                ?.let { url ->
                    VodPrimaryPlayback(
                        target = VodTarget(vodId),
                        title = detail.title,
                        url = url,
                        startPositionMs = playbackMemory?.positionMs ?: 0L,
                        speed = playbackMemory?.speed ?: 1f,
                        resizeMode = playbackMemory?.resizeMode ?: 0,
                    )
                }

            else -> null
        }
    }

    /**
     * The all entry always comes first, and cleanValues removes any incoming copies of its value
     * or title, so it appears exactly once.
     */
    fun buildFilterOptions(values: List<String>): List<FilterOption> = listOf(FilterOption("__all__", "全部", emptyList())) + cleanValues(values)
        .map { FilterOption(value = it, title = it, children = emptyList()) }

    /**
     * Values are trimmed before filtering and deduplication. For example, " a", "a" and "" become
     * just "a".
     */
    fun cleanValues(values: List<String>): List<String> = values.map { it.trim() }
        .filter { it.isNotEmpty() && it != "__all__" && it != "全部" }
        .distinct()

    fun buildDetailMeta(context: Context, detail: VodDetail, loadedEpisodeCount: Int?): String = buildMetaText(
        context = context,
        year = detail.year,
        contentType = detail.contentType,
        episodeCount = loadedEpisodeCount,
        totalEpisodes = detail.totalEpisodes,
        airing = detail.status.equals("airing", ignoreCase = true),
    )

    fun buildItemMeta(context: Context, item: ListItem): String = buildMetaText(
        context = context,
        year = item.year,
        contentType = item.contentType,
        episodeCount = item.episodeCount,
        totalEpisodes = item.totalEpisodes,
        airing = item.airing,
    )

    /**
     * Builds the parts in order, year first and then the type label, and joins them with a middle
     * dot. Unknown types show their raw name unless it is blank.
     */
    fun buildMetaText(
        context: Context,
        year: Int?,
        contentType: String,
        episodeCount: Int?,
        totalEpisodes: Int?,
        airing: Boolean,
    ): String {
        val parts = mutableListOf<String>()
        year?.let { parts.add(it.toString()) }
        when (contentType) {
            "movie" -> "电影"
            "anime" -> "动漫"
            "variety" -> "综艺"
            "tv" -> {
                // Zero or null counts fall back to the plain series label.
                val loadedCount = episodeCount?.takeIf { it > 0 }
                loadedCount?.let {
                    when {
                        // "Updated to" is shown while airing or while short of the total, and the
                        // full total is shown once it is reached. For example, 10 of 24 gives
                        // updated-to 10, 24 of 24 gives total 24, and 10 with no total gives count
                        // 10.
                        airing || (totalEpisodes != null && it < totalEpisodes) -> MetaTextArgs(R.string.vod_meta_updated_to, it)
                        totalEpisodes != null -> MetaTextArgs(R.string.vod_meta_total, totalEpisodes)
                        else -> MetaTextArgs(R.string.vod_meta_episode_count, it)
                    }
                }?.let { context.getString(it.resourceId, it.episodeCount) } ?: "剧集"
            }
            else -> contentType.takeUnless { it.isBlank() }
        }?.let { parts.add(it) }
        return parts.joinToString("·")
    }

    fun setTextFitted(target: TextView, text: CharSequence, textSizeSp: Float) {
        target.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        target.text = text
        // Runs after the text changes because the alignment and gradient depend on the measured
        // text width.
        applyFadingEdge(target)
    }

    fun applyFadingEdge(target: TextView) {
        val availableWidth = target.width - target.paddingLeft - target.paddingRight
        // Before layout, or with padding filling the view, there is no width to measure, so
        // nothing changes.
        if (availableWidth <= 0) return
        // Text that fits is centred, and overflowing text is left-aligned so its start stays
        // visible.
        val targetGravity = if (target.paint.measureText(target.text.toString()) <= availableWidth) Gravity.CENTER_HORIZONTAL else Gravity.LEFT
        if ((target.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) != targetGravity) {
            // Only the horizontal gravity bits are replaced, so the vertical alignment is kept.
            target.gravity = (target.gravity and Gravity.HORIZONTAL_GRAVITY_MASK.inv()) or targetGravity
        }
        val layout = target.layout ?: return
        if (layout.lineCount == 0) return
        val left = layout.getLineLeft(0)
        // The gradient spans the first line's drawn extent and is forced to at least one pixel
        // wide, so its start and end never coincide.
        val right = layout.getLineRight(0).coerceAtLeast(left + 1f)
        // Sets a shader on the paint that blends two fixed colours across the first line, clamped
        // beyond its ends.
        target.paint.shader = LinearGradient(
            left,
            0f,
            right,
            0f,
            -0x27b6,
            -0x75d6,
            Shader.TileMode.CLAMP,
        )
        target.invalidate()
    }

    /**
     * Undoes the tint, alpha and centre-inside scaling that setPlaceholderImage applies, so a
     * loaded image shows untinted.
     */
    fun applyScaleType(target: ImageView, scaleType: ImageView.ScaleType) {
        target.clearColorFilter()
        target.imageAlpha = 255
        target.scaleType = scaleType
    }

    fun setPlaceholderImage(target: ImageView) {
        target.setImageResource(R.drawable.ic_placeholder)
        target.setColorFilter(Color.parseColor("#4A4A4A"), PorterDuff.Mode.SRC_IN)
        target.imageAlpha = 255
        target.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /**
     * The compact and wide styles share base and meta sizes and differ only in their minimum size.
     */
    val compactMetaStyle = TextStyle(baseSizeSp = 23f, metaSizeSp = 19f, shouldScale = true, minSizeSp = 15f, minScale = 0.95f)

    val wideMetaStyle = TextStyle(baseSizeSp = 23f, metaSizeSp = 19f, shouldScale = true, minSizeSp = 24f, minScale = 0.95f)

    fun bindMetaHolder(holder: MetaViewHolder) {
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            // The row height is 64 dp in pixels, for example 128 px at density 2.
            height = (holder.root.resources.displayMetrics.density * 64f).roundToInt()
        }
        holder.tvMeta.run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            gravity = Gravity.CENTER_HORIZONTAL
            ellipsize = null
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                marginStart = 0
                marginEnd = 0
            }
            setPadding(0, paddingTop, 0, paddingBottom)
            addOnLayoutChangeListener(MetaLayoutChangeListener())
        }
    }
}

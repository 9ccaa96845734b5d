/*
 * Holds display and playback helpers for VOD screens. These cover single-line text fitting with a
 * gradient, meta lines built from year, type and episode counts, filter option lists, and
 * per-title playback memory. They also resolve what to play on resume and switch image views
 * between placeholder and normal styling. formatItemMeta and formatDetailMeta both feed
 * formatMetaText. Playback memory is saved in one SharedPreferences file per vodId plus a shared
 * file for the resize mode. loadPlaybackMemory reads that back as a WatchProgress, and
 * resolveResumeTarget combines it with the episode list into a PlaybackSource.
 */
@file:JvmName("VodDisplayUtilsKt")

package app.vod.ui

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.api.model.VodDetail
import app.api.model.VodEpisode
import app.api.model.VodGroupedSection
import app.api.model.VodItem
import app.content.EpisodeTarget
import app.content.MovieTarget
import app.player.binding.FavoriteItemBinding
import com.dralera.client.R
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Differs from DataRowWrapper only in its fourth argument.
 */
internal val ListReverseWrapper = TextStyle(23.0f, 19.0f, true, 15.0f, 0.95f)

internal val DataRowWrapper = TextStyle(23.0f, 19.0f, true, 24.0f, 0.95f)

// Centers text that fits, otherwise aligns it left, then paints a gradient across the first line.
internal fun TextView.applyEdgeFade() {
    // Before the view has been measured, the width inside the padding is zero or less, so nothing
    // is changed yet.
    val requiredWidth = width - paddingLeft - paddingRight
    if (requiredWidth <= 0) return
    // The whole text is measured as one line and compared with the space inside the padding to
    // choose centered or left alignment.
    val textWidth = paint.measureText(text.toString())
    val targetGravity = if (textWidth <= requiredWidth) 1 else 3
    val currentGravity = gravity and 7
    if (currentGravity != targetGravity) {
        // Masking with 7 replaces only the horizontal gravity bits and keeps any vertical gravity.
        gravity = targetGravity or (gravity and (7.inv()))
    }
    // Until the text has been laid out there is no layout, so the gradient waits for a later call,
    // such as the one from bindMetaView's layout listener.
    val textLayout = layout ?: return
    if (textLayout.lineCount == 0) return
    val startX = textLayout.getLineLeft(0)
    // Forces a span of at least one pixel so an empty line still gets a usable gradient. For
    // example, left 40 and right 40 give endX 41.
    val endX = textLayout.getLineRight(0).coerceAtLeast(1.0f + startX)
    // The shader is set on the view's paint, so it colors all drawn text, and CLAMP holds the end
    // colors beyond the first line's edges.
    paint.shader = LinearGradient(
        startX,
        0.0f,
        endX,
        0.0f,
        -10166,
        -30166,
        Shader.TileMode.CLAMP
    )
    invalidate()
}

internal fun bindMetaView(binding: FavoriteItemBinding) {
    val containerParams = binding.metaContainer.layoutParams
    // Converts 64 dp to pixels, so a density of 2.0 gives a height of 128.
    containerParams.height = (binding.root.resources.displayMetrics.density * 64.0f).roundToInt()
    binding.metaContainer.layoutParams = containerParams
    binding.tvMeta.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0f)
    binding.tvMeta.gravity = 1
    binding.tvMeta.ellipsize = null
    val layoutParams = binding.tvMeta.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.marginStart = 0
    layoutParams.marginEnd = 0
    binding.tvMeta.setPadding(0, binding.tvMeta.paddingTop, 0, binding.tvMeta.paddingBottom)
    // The fade is applied again after every layout change, because width and text layout are known
    // only once layout has run.
    binding.tvMeta.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        (view as TextView).applyEdgeFade()
    }
}

internal fun formatMetaText(
    context: Context,
    releaseYear: Int?,
    contentType: String,
    episodeCount: Int?,
    totalEpisodesExpected: Int?,
    isUpdating: Boolean
): String {
    // Non-empty pieces are joined with a middle dot. For example, year 2020 with type
    // "documentary" falls through to the last branch and gives "2020·documentary".
    val parts = ArrayList<String>()
    releaseYear?.let { year -> parts.add(year.toString()) }
    val trimmedContentType = contentType
    var resourceCountLabel: ResourceCountLabel? = null
    when (trimmedContentType) {
        "movie" -> {
            parts.add("电影")
        }
        "tv" -> {
            // A null, zero or negative count yields no label, and the fixed fallback text is added
            // instead.
            val episodeValid = episodeCount?.takeIf { it > 0 }
            if (episodeValid != null) {
                val up = isUpdating
                val noLimit = totalEpisodesExpected == null
                val atMax = totalEpisodesExpected != null && episodeValid >= totalEpisodesExpected
                // A show counts as in progress when it is updating, or when a known total has not
                // been reached. Count 8 of 12 gives in_progress with 8. Count 12 or 14 of 12 gives
                // completed with 12, and count 5 with no total and no update gives available with
                // 5.
                val showInProgress = up || !noLimit && !atMax
                if (showInProgress) {
                    resourceCountLabel = ResourceCountLabel(
                        R.string.vod_episode_resource_in_progress,
                        episodeValid
                    )
                } else {
                    resourceCountLabel = if (totalEpisodesExpected != null) {
                        ResourceCountLabel(
                            R.string.vod_episode_resource_completed,
                            totalEpisodesExpected
                        )
                    } else {
                        ResourceCountLabel(
                            R.string.vod_episode_resource_available,
                            episodeValid
                        )
                    }
                }
            }
            // The chosen count is passed as the format argument of the label's string resource.
            parts.add(resourceCountLabel?.let { label ->
                context.getString(label.resourceId, label.episodeCount) ?: "剧集"
            } ?: "剧集")
        }
        "variety" -> {
            parts.add("综艺")
        }
        "anime" -> {
            parts.add("动漫")
        }
        else -> {
            // Any other non-blank type string is shown as given, and a blank type adds nothing.
            val typeValid = !trimmedContentType.isBlank()
            if (typeValid) {
                parts.add(trimmedContentType)
            }
        }
    }
    return parts.joinToString("·")
}

internal fun formatItemMeta(context: Context, item: VodItem): String {
    return formatMetaText(
        context,
        item.releaseYear,
        item.contentType,
        item.episodeCount,
        item.totalEpisodesExpected,
        item.isUpdating
    )
}

internal fun formatDetailMeta(context: Context, detail: VodDetail, episodeCount: Int?): String {
    // Only a seriesStatus equal to "airing", in any letter case, marks the title as updating.
    val trimmedSeriesStatus = detail.seriesStatus.equals("airing", ignoreCase = true)
    val trimmedContentType = detail.contentType
    val episodesExpected = detail.totalEpisodesExpected
    return formatMetaText(
        context,
        detail.releaseYear,
        trimmedContentType,
        episodeCount,
        episodesExpected,
        trimmedSeriesStatus
    )
}

internal fun buildFilterOptions(options: List<String>): List<VodGroupedSection> {
    val cleanedOptions = normalizeValues(options)
    // The synthetic "__all__" entry always comes first, and normalizeValues removes any copies of
    // it from the input.
    return listOf(VodGroupedSection("__all__", "全部", emptyList())) + cleanedOptions.map { option ->
        VodGroupedSection(option, option, emptyList())
    }
}

internal fun normalizeValues(values: List<String>): List<String> {
    // Values are trimmed first, so " 全部 " is removed as well. distinct keeps the first occurrence
    // and preserves order.
    return values.map { value: String -> value.trim() }.filter { value: String -> value.isNotEmpty() && value != "__all__" && value != "全部" }.distinct()
}

internal fun loadPlaybackMemory(context: Context, vodId: Long): WatchProgress? {
    if (vodId <= 0) return null
    // Each title has its own preferences file, and mode 0 is private to the app.
    val prefs = context.getSharedPreferences("vod_playback_memory_$vodId", 0)
    val updatedAt = prefs.getLong("updated_at", 0L)
    // A missing updated_at reads as 0, so only titles saved through savePlaybackMemory produce a
    // WatchProgress.
    return if (updatedAt <= 0L) {
        null
    } else {
        // The episode id defaults to -1 when absent. Position is clamped to at least 0 and speed
        // to at least 0.25, the same limits the save applies.
        WatchProgress(
            vodId = vodId,
            episodeId = prefs.getLong("episode_id", -1L),
            positionMs = max(prefs.getLong("position_ms", 0L), 0L),
            speed = max(prefs.getFloat("speed", 1.0f), 0.25f),
            resizeMode = getResizeMode(context),
            updatedAt = updatedAt
        )
    }
}

internal fun savePlaybackMemory(context: Context, vodId: Long, episodeId: Long, positionMs: Long, speed: Float, resizeMode: Int) {
    if (vodId <= 0) return
    val prefs = context.getSharedPreferences("vod_playback_memory_$vodId", 0)
    // apply writes asynchronously. The current time stored as updated_at is what makes
    // loadPlaybackMemory treat the entry as present.
    prefs.edit()
        .putLong("episode_id", episodeId)
        .putLong("position_ms", max(positionMs, 0L))
        .putFloat("speed", max(speed, 0.25f))
        .putLong("updated_at", System.currentTimeMillis())
        .apply()
    // Resize mode is global, so the most recent save sets it for every title.
    context.getSharedPreferences("vod_playback_global", 0)
        .edit()
        .putInt("resize_mode", resizeMode)
        .apply()
}

internal fun getResizeMode(context: Context): Int {
    return context.getSharedPreferences("vod_playback_global", 0).getInt("resize_mode", 0)
}

// Picks the remembered episode (or the first one for series), falling back to the detail's own play URL.
internal fun resolveResumeTarget(d: VodDetail, eps: List<VodEpisode>, watch: WatchProgress?): PlaybackSource? {
    val vodId = d.vodId
    // An episode id that is zero or less, or equal to the vodId, means no episode to resume. A
    // remembered id that is missing from eps also gives null.
    val resumeTarget = watch?.let { progress ->
        if (progress.episodeId <= 0 || progress.episodeId == vodId) {
            null
        } else {
            eps.find { episode -> episode.id == progress.episodeId }
        }
    }
    val target = when {
        // A non-movie with episodes always plays the remembered episode or else the first one.
        // Movies, or lists with no episodes, use a remembered episode only when it has a play URL.
        d.contentType != "movie" && eps.isNotEmpty() -> resumeTarget ?: eps.first()
        resumeTarget != null && !resumeTarget.playUrl.isBlank() -> resumeTarget
        else -> null
    } ?: if (!d.hasPlayUrl || d.playUrl.isNullOrBlank()) {
        null
    } else {
        // When no episode was chosen, this return leaves the function with a MovieTarget built
        // from the detail's own URL. Position, speed and resize mode are taken from the saved
        // progress.
        return PlaybackSource(
            target = MovieTarget(vodId),
            title = d.title,
            url = d.playUrl,
            positionMs = watch?.positionMs ?: 0L,
            speed = watch?.speed ?: 1.0f,
            resizeMode = watch?.resizeMode ?: 0
        )
    }
    // A chosen episode whose URL is blank yields null here, with no fallback to the detail URL.
    return if (target != null && !target.playUrl.isBlank()) {
        PlaybackSource(
            target = EpisodeTarget(vodId, target.id),
            title = target.formatTitle(d.title),
            url = target.playUrl,
            positionMs = if (resumeTarget != null && target.id == resumeTarget.id) watch?.positionMs ?: 0L else 0L,
            speed = watch?.speed ?: 1.0f,
            resizeMode = watch?.resizeMode ?: 0
        )
    } else {
        null
    }
}

internal fun setPlaceholderImage(image: ImageView) {
    image.setImageResource(R.drawable.ic_search)
    // Tints the icon with a fixed gray. resetImageStyle clears this tint when the view shows real
    // artwork again.
    image.setColorFilter(Color.parseColor("#4A4A4A"), PorterDuff.Mode.SRC_IN)
    image.imageAlpha = 255
    image.scaleType = ImageView.ScaleType.CENTER_INSIDE
}

internal fun setFittedText(
    textView: TextView,
    text: CharSequence,
    textSizeSp: Float
) {
    // Text size is set before the text and the fade, so applyEdgeFade measures with the new size.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
    textView.text = text
    textView.applyEdgeFade()
}

/**
 * Undoes setPlaceholderImage's tint and alpha for a reused view and restores the caller's scale
 * type.
 */
internal fun resetImageStyle(imageView: ImageView, scaleType: ImageView.ScaleType) {
    imageView.clearColorFilter()
    imageView.imageAlpha = 255
    imageView.scaleType = scaleType
}

/*
 * Backs a grid of similar-title cards built on `FavoriteItemBinding`, each labelled with its match
 * source, metadata, airing badge, rating and poster. `onCreateViewHolder` sets up the title
 * layout, focusability, the starting scale and the focus handler once per holder.
 * `onBindViewHolder` then fills the card and picks touch or focus styling from the view's touch
 * mode and `inTouchMode`. Poster views are recorded in `loadedPosters` while bound and dropped on
 * recycle, so `clear` and `prepareForNewItems` can release every poster still showing.
 */
package app.vod.ui

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.api.model.VodItem
import app.playback.FocusChangeHandler
import app.playback.MultiActionClickListener
import app.player.binding.FavoriteItemBinding
import com.dralera.client.R
import image.clearImage
import image.loadImage
import viewcache.ViewHolderCache
import java.util.WeakHashMap

class SimilarAdapter(
    val focusConfig: TextStyle? = null,
    private val compact: Boolean = false,
    val onItemClick: (VodItem) -> Unit
) : RecyclerView.Adapter<ChannelSource>() {
    /** Styles the cards from [focusConfig]; the playlist clears its row count when the grid width changes. */
    val rowCache = focusConfig?.let { ViewHolderCache(it) }

    /**
     * Used as a set of bound poster views; the weak keys let a discarded view leave the set
     * without an explicit remove.
     */
    private val loadedPosters = WeakHashMap<ImageView, Unit>()

    // When set, items keep the focus styling and stay focusable in touch mode
    var inTouchMode = false

    var items: List<VodItem> = emptyList()

    fun clearPosters() {
        // Loops over a snapshot of the keys, so the loop does not rely on the weak map staying
        // unchanged while it runs.
        for (iv in loadedPosters.keys.toList()) {
            iv.clearImage()
        }
    }

    /** Empties the list; the posters of the shown cards are released first. */
    fun clear() {
        clearPosters()
        items = emptyList()
        // Every position changes at once, so the whole list is refreshed rather than single
        // ranges.
        notifyDataSetChanged()
    }

    /** Releases the posters of the current cards before the caller sets a new list. */
    fun prepareForNewItems() {
        clearPosters()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelSource {
        val b = FavoriteItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        rowCache?.prepare(b)
        bindMetaView(b)
        b.tvTitle.apply {
            setBackgroundResource(R.drawable.bg_channel_title)
            // move the top margin into padding so the title background also covers that space
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            // For example, a top margin of 8 and a top padding of 4 become a margin of 0 and a
            // padding of 12.
            val top = lp.topMargin
            lp.topMargin = 0
            layoutParams = lp
            setPadding(paddingLeft, paddingTop + top, paddingRight, paddingBottom)
        }
        return b.root.let {
            it.isFocusable = true
            // This is only the default; each bind sets touch-mode focusability again from
            // `inTouchMode`.
            it.isFocusableInTouchMode = false
            // Unfocused cards rest at 0.95; a bind raises a focused card to 1.03.
            it.scaleX = 0.95f
            it.scaleY = 0.95f
            it.onFocusChangeListener = FocusChangeHandler(b, 4, this)
            ChannelSource(b)
        }
    }

    override fun onBindViewHolder(holder: ChannelSource, position: Int) {
        val b = holder.binding
        loadedPosters[b.ivPoster] = Unit
        val item = items[position]
        // True only when the view is in touch mode and the adapter has not asked to keep focus
        // styling there.
        val isTouch = b.root.isInTouchMode && !inTouchMode

        b.root.isFocusable = true
        b.root.isFocusableInTouchMode = inTouchMode
        b.tvTitle.text = item.title
        rowCache?.bind(b)

        // A match label comes first; a "title" match adds one only for the four known content
        // types.
        val tags = ArrayList<String>()
        val type = item.contentType
        when (item.matchSource) {
            "title" -> when (type) {
                "movie" -> tags.add("电影")
                "tv" -> tags.add("电视剧")
                "anime" -> tags.add("动漫")
                "variety" -> tags.add("综艺")
            }
            "actor" -> tags.add("演员")
            "director" -> tags.add("导演")
            "genre" -> tags.add("类型")
            "initials" -> tags.add("首字母")
        }
        tags.add(formatItemMeta(b.root.context, item))
        // Blank entries are dropped before joining, so an "actor" match with meta "2020" gives
        // "演员·2020", and blank meta leaves only the label.
        setFittedText(b.tvMeta, tags.filter { !it.isBlank() }.joinToString("·"), 19f)

        // The badge needs both a "tv" type and a status equal to "airing" in any letter case.
        b.tvAiring.visibility = if (type == "tv" && item.seriesStatus.equals("airing", true)) View.VISIBLE else View.GONE
        b.tvAiring.text = b.root.context.getString(R.string.vod_season_ended_airing)

        item.ratingImdb?.let {
            b.tvRating.visibility = View.VISIBLE
            // One decimal place, so 7.86 shows as "★ 7.9".
            b.tvRating.text = String.format("★ %.1f", it)
        } ?: run { b.tvRating.visibility = View.GONE }

        val poster = item.posterUrl
        // A recycled view is cleared before the placeholder goes in, so it cannot keep the
        // previous item's poster.
        if (poster.isNullOrBlank()) {
            b.ivPoster.clearImage()
            setPlaceholderImage(b.ivPoster)
        } else b.ivPoster.loadImage(poster, SimilarPosterRequest(this, holder, item))

        val root = b.root
        val overlay = b.focusOverlay
        if (isTouch) {
            // In touch mode the overlay stays hidden and the card sits at `touchBaseScale`, or 1.0
            // without a config.
            val s = focusConfig?.touchBaseScale ?: 1.0f
            overlay.alpha = 0f; root.scaleX = s; root.scaleY = s
            root.setOnClickListener(MultiActionClickListener(holder, s, this, item, 1))
        } else {
            // A focused card shows its overlay in front at full alpha and is scaled up; any other
            // card hides it.
            if (root.hasFocus()) overlay.bringToFront()
            overlay.alpha = if (root.hasFocus()) 1f else 0f
            val scale = if (root.hasFocus()) 1.03f else 0.95f
            root.scaleX = scale
            root.scaleY = scale
            root.setOnClickListener(SimilarItemClick(this, item))
        }
    }

    override fun onViewRecycled(holder: ChannelSource) {
        val b = holder.binding
        // Releases the poster and drops the view from the set, so `clearPosters` skips views that
        // are no longer bound.
        b.ivPoster.clearImage()
        loadedPosters.remove(b.ivPoster)
    }
}

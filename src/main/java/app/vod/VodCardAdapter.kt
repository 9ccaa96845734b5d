/*
 * Binds VodItem entries into poster cards for a RecyclerView and picks one of two interaction
 * modes on every bind: focus mode, where focus drives the overlay and a scale between 0.95 and
 * 1.03, or touch mode, with a fixed base scale and a FocusClickListener. onCreateViewHolder sets
 * up each view once, and onBindViewHolder fills the title, meta text, badges and poster for a
 * position. boundHolders records poster views so that clearPosters and onViewRecycled can clear
 * their loads. When a config is given, one CollapseTracker is shared by all holders.
 */
package app.vod

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.card.CollapseTracker
import app.image.ChannelLabels
import app.api.model.VodItem
import app.player.binding.FavoriteItemBinding
import app.vod.ui.VodCardHolder
import app.vod.ui.bindMetaView
import app.vod.ui.formatItemMeta
import app.vod.ui.setFittedText
import app.vod.ui.setPlaceholderImage
import com.dralera.client.R
import java.util.WeakHashMap

/** 影视卡片适配器。
 *  触摸模式与遥控焦点模式分别绑定缩放与点击；无海报时清理加载并显示占位图。 */
class VodCardAdapter(
    private val config: TextStyle? = null,
    private val compact: Boolean = false,
    val onItemClick: (VodItem) -> Unit
) : RecyclerView.Adapter<VodCardHolder>() {

    /**
     * Assigning this alone does not refresh the list, because the adapter calls no notify method
     * itself.
     */
    var items: List<VodItem> = emptyList()
    /**
     * When true, cards keep focus-mode behaviour even while the view is in touch mode.
     */
    var focusableInTouch = false
    private val tracker = config?.let { CollapseTracker(it) }
    /**
     * Weak keys let discarded ImageViews drop out without removal, and the Unit values make this
     * map work as a set.
     */
    private val boundHolders = WeakHashMap<ImageView, Unit>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodCardHolder {
        val b = FavoriteItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        // config 非 null 时才有折叠 tracker。
        tracker?.attach(b)
        bindMetaView(b)
        b.tvTitle.setBackgroundResource(R.drawable.bg_channel_title_focused)
        // 把标题的 top margin 并入 padding_top，margin 归零。
        run {
            val lp = b.tvTitle.layoutParams as ViewGroup.MarginLayoutParams
            // Moves the title's top margin into its top padding, so the title background set above
            // also covers that space. For example, a margin of 8 and padding of 4 become a margin
            // of 0 and padding of 12.
            val restoredPadTop = lp.topMargin
            lp.topMargin = 0
            b.tvTitle.layoutParams = lp
            b.tvTitle.setPadding(b.tvTitle.paddingLeft, b.tvTitle.paddingTop + restoredPadTop, b.tvTitle.paddingRight, b.tvTitle.paddingBottom)
        }
        val root = b.root
        root.isFocusable = true
        root.isFocusableInTouchMode = false
        root.scaleX = 0.95f
        // 0.95 is the unfocused scale, and the focus listener grows the card to 1.03.
        root.scaleY = 0.95f
        // 焦点变化驱动 overlay 显隐与卡片缩放。
        b.root.setOnFocusChangeListener { _, hasFocus ->
            b.overlay.bringToFront()
            (b.poster as? androidx.cardview.widget.CardView)?.bringToFront()
            // Cancels the running overlay and poster animations before the alpha is set directly.
            b.overlay.animate().cancel()
            (b.poster as? androidx.cardview.widget.CardView)?.animate()?.cancel()
            b.overlay.alpha = if (hasFocus) 1f else 0f
            tracker?.onFocusChanged(hasFocus, b)
            // Animates the card between 0.95 and 1.03 over 120 ms.
            b.root.animate().scaleX(if (hasFocus) 1.03f else 0.95f).scaleY(if (hasFocus) 1.03f else 0.95f)
                .setDuration(120L).start()
        }
        return VodCardHolder(b, false)
    }

    override fun onBindViewHolder(holder: VodCardHolder, i: Int) {
        val b = holder.binding
        boundHolders[b.ivPoster] = Unit
        val root = b.root
        val item = items[i]
        // Touch mode applies only when the view is in touch mode and focusableInTouch is off.
        val isTouch = root.isInTouchMode && !focusableInTouch
        root.isFocusable = true
        root.isFocusableInTouchMode = focusableInTouch
        b.tvTitle.text = item.title
        // config 非 null 时同步折叠状态。
        tracker?.bind(b)
        // A title match shows the content type, while any other match shows which field matched.
        // Unknown values give null and are dropped from the meta text.
        val typeLabel = when (item.matchSource) {
            "title" -> when (item.contentType) {
                "movie" -> "电影"; "tv" -> "电视剧"; "anime" -> "动漫"; "variety" -> "综艺"; else -> null
            }
            "director" -> "导演"; "actor" -> "演员"; "genre" -> "类型"; "initials" -> "首字母"
            else -> null
        }
        // 状态单独走 badge；meta 为类型标签 + 元信息，空项略去，以 · 连接。
        val meta = listOf(typeLabel, formatItemMeta(root.context, item))
            .filter { !it.isNullOrBlank() }.joinToString("·")
        setFittedText(b.tvMeta, meta, 19f)
        // The airing badge shows only for tv items whose seriesStatus contains "airing", and a
        // null status counts as empty.
        b.tvAiring.visibility = if (item.contentType == "tv" && item.seriesStatus.orEmpty().contains("airing")) android.view.View.VISIBLE else android.view.View.GONE
        b.tvAiring.text = root.context.getString(R.string.vod_status_airing)
        b.tvRating.visibility = if (item.ratingImdb != null) android.view.View.VISIBLE else android.view.View.GONE
        // Rounds to one decimal, so 7.46 becomes "★ 7.5".
        if (item.ratingImdb != null) b.tvRating.text = "★ %.1f".format(item.ratingImdb)
        val url = item.posterUrl
        if (!url.isNullOrBlank()) {
            // The callback's flag decides whether the view is cleared or given the placeholder.
            ChannelLabels.loadPoster(b.ivPoster, url) { staleViewOrFailed ->
                if (staleViewOrFailed) ChannelLabels.clear(b.ivPoster)
                else setPlaceholderImage(b.ivPoster)
            }
        } else {
            // With no poster URL, this clears any load on the view and then shows the placeholder.
            ChannelLabels.clear(b.ivPoster)
            setPlaceholderImage(b.ivPoster)
        }
        if (isTouch) {
            // 触摸模式：overlay 默认隐藏，缩放取 config 的基准值（无 config 时为 1f）。
            val baseScale = config?.touchBaseScale ?: 1.0f
            b.overlay.alpha = 0f
            root.scaleX = baseScale; root.scaleY = baseScale
            root.setOnClickListener(FocusClickListener(holder, baseScale, this, item))
        } else {
            // 焦点模式：按当前焦点设置 overlay 显隐与缩放。
            if (root.hasFocus()) b.overlay.bringToFront()
            b.overlay.alpha = if (root.hasFocus()) 1f else 0f
            val s = if (root.hasFocus()) 1.03f else 0.95f
            root.scaleX = s
            root.scaleY = s
            // Focus mode passes only the adapter and the item, with no scale.
            root.setOnClickListener(ItemClickListener(this, item))
        }
    }

    /** 清理所有已绑定海报的加载。 */
    fun clearPosters() {
        // Loops over a copy of the keys, so changes to the map while clearing do not affect the
        // loop.
        boundHolders.keys.toList().forEach { ChannelLabels.clear(it) }
    }

    override fun onViewRecycled(holder: VodCardHolder) {
        // 回收时清理海报加载并移出已绑定集合。
        val poster = holder.binding.ivPoster
        ChannelLabels.clear(poster)
        boundHolders.remove(poster)
    }
}

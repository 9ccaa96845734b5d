/*
 * Binds a list of menu items to rounded channel cards in a RecyclerView and resets each reused
 * card's scale, height, title offset, icon and background on every bind. Binding depends on the
 * hosting activity. NovaTvHomeActivity gets a taller row and a smaller title. AuroraVodActivity
 * gets focus scaling on the inner container and a posted focus runnable. Card background drawables
 * are built once per color resource and kept in drawableCache, which every bind of this adapter
 * shares. Click, focus and key handling go to listener objects created on each bind with that
 * bind's item.
 */
package com.dralera.client.ui.itv

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.api.model.ResponseMapper
import app.dispatch.ItemViewBinding
import com.dralera.client.R
import com.dralera.client.ui.vod.AuroraVodActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import image.ImageViewLoader

/**
 * Channel card grid adapter.
 * Displays a logo and a bold title on a rounded, colored card.
 */
class ChannelGridAdapter(
    @JvmField var items: List<ItvHomeMenuItem>
) : RecyclerView.Adapter<FrameViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FrameViewHolder, position: Int) {
        // Content button items lose icon, background and title offset while the flag is off
        var item = items[position]
        // The user-info flag is read again on every bind, so a change shows on the next rebind.
        // The copy is local, so the list entry itself is left unchanged.
        val adultHidden = item.isContentButton && !ResponseMapper.parseUserInfo().showLogoutButton
        if (adultHidden) {
            item = item.copy(
                icon = null, showIcon = false,
                titleOffsetLines = 0,
                iconUrl = null,
                background = null
            )
        }

        val ctx = holder.itemView.context
        val isAurora = ctx is AuroraVodActivity

        val b = holder.binding
        val card = b.root as FrameLayout
        // Row height in pixels is 145dp under Nova and 123.2dp elsewhere. At density 2.0 that is
        // 290 px, or 246 px because 246.4 is truncated.
        val rowPadding = ((if (ctx is NovaTvHomeActivity) 145.0f else 123.2f) * card.resources.displayMetrics.density).toInt()

        // Hidden placeholder
        val hidden = item.hidden
        // INVISIBLE keeps the slot in the grid, and dropping focusability stops focus from landing
        // on the empty slot.
        card.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        card.isFocusable = !hidden

        // Reset state
        card.scaleX = 1.0f
        card.scaleY = 1.0f
        // The reset scale of 1.0 is stored under this tag as the card's original scale.
        card.setTag(R.id.tag_original_scale, card.scaleX)
        card.translationY = 0f

        // Title
        val tv = b.label as OutlinedShadowTextView
        if (adultHidden) {
            tv.translationY = 0f
        } else if (ctx is NovaTvHomeActivity) {
            tv.translationY = 35 * card.resources.displayMetrics.density
            tv.setTextSize(20f)
        } else {
            // The title moves down 28dp per offset line. For example, 2 lines at density 1.5 give
            // 84 px.
            tv.translationY = item.titleOffsetLines * 28 * card.resources.displayMetrics.density
        }

        // Reset card height
        card.minimumHeight = 0
        val lp = card.layoutParams
        // This fixed height replaces whatever an earlier bind left on the recycled view.
        lp.height = rowPadding
        card.layoutParams = lp

        // Reset inner container to match_parent, anchored at the top
        val irContainer = card.getChildAt(0)
        val innerLp = irContainer?.layoutParams
        // The reset runs only when the first child has FrameLayout params. Otherwise its layout is
        // left as it is.
        if (innerLp is FrameLayout.LayoutParams) {
            innerLp.width = FrameLayout.LayoutParams.MATCH_PARENT
            innerLp.height = FrameLayout.LayoutParams.MATCH_PARENT
            innerLp.gravity = Gravity.TOP
            card.getChildAt(0).layoutParams = innerLp
        }

        // Icon/Background
        val bg = item.background
        val logo = b.icon as ImageView
        // The precedence is background resource, then icon URL, then icon resource. With none of
        // these, the logo is hidden. A background resource also stops the cached color drawable
        // from being applied below.
        if (bg != null) {
            logo.visibility = View.GONE
            val inner = card.getChildAt(0)
            inner.setBackgroundResource(bg)
        } else if (item.iconUrl != null) {
            val iv = logo
            iv.visibility = if (item.showIcon) View.VISIBLE else View.GONE
            // showIcon only decides visibility, so the image still loads when it is false.
            ImageViewLoader.load(iv, item.iconUrl!!) {}
        } else if (item.icon != null) {
            val iv = logo
            iv.visibility = if (item.showIcon) View.VISIBLE else View.GONE
            iv.setImageResource(item.icon!!)
        } else {
            val iv = logo
            iv.visibility = View.GONE
        }

        if (isAurora) {
            // This is posted to the card's message queue instead of running inside the bind.
            card.post(AuroraTileFocusRunnable(b))
        }

        // Title text
        tv.text = item.title
        val titleMlp = tv.layoutParams as ViewGroup.MarginLayoutParams
        // The title gets an 8dp top margin, which is 16 px at density 2.0. The margin is dropped
        // for hidden content items.
        titleMlp.topMargin = if (adultHidden) 0 else (8 * card.resources.displayMetrics.density).toInt()
        tv.setTextSize(
            if (ctx is NovaTvHomeActivity) 20f else 28f
        )
        tv.scaleX = 1.0f  // Reset horizontal scale from previous focus state
        tv.typeface = Typeface.DEFAULT_BOLD

        // Outside Nova: clear the shadow layer once and pad the title for its outline
        if (ctx !is NovaTvHomeActivity) {
            // The flag lives on the view, so the padding is added only once per view across
            // rebinds. Top and left padding are the offset plus 1. Right and bottom add
            // shadowPadding on top of that. For example, offset 2.5 and padding 3 give 3, 3, 6, 6.
            if (!tv.shadowInitialized) {
                tv.shadowInitialized = true
                tv.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                val sh = tv.shadowOffset + 1f
                val shP = sh.toInt() + tv.shadowPadding
                tv.setPadding(sh.toInt(), sh.toInt(), shP, shP)
            }
        }

        // Background color drawables, cached per color
        val cornerRadiusPx = 5 * card.resources.displayMetrics.density
        // The cache is keyed by color resource id. Every card with that color shares the same
        // drawable instance, and the corner radius comes from the bind that first created it.
        val cached = drawableCache.getOrPut(item.color) {
            val colorInt = ContextCompat.getColor(card.context, item.color)
            GradientDrawable().apply {
                cornerRadius = cornerRadiusPx
                setColor(colorInt)
            }
        }

        if (bg == null) {
            card.getChildAt(0).background = cached
        }

        // Click
        card.setOnClickListener(ItvMenuTileClick(item))

        // In Aurora, the inner container scales and the card's foreground is removed. Elsewhere
        // the whole card scales.
        if (isAurora) {
            card.foreground = null
            val sf = card.getChildAt(0)
            card.setOnFocusChangeListener(TileScaleFocusListener(sf))
        } else {
            card.setOnFocusChangeListener(TileScaleFocusListener(card))
        }

        // Press feedback
        ViewFeedbackUtils.applyPressFeedback(card)

        // Key
        card.setOnKeyListener(ItvMenuTileKeyListener(holder, item, this))
    }

    /**
     * Both the logo and the title children are required. If either is missing, a
     * NullPointerException is thrown naming the first missing id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558500, parent, false)
        // This holds the id to report: the logo's until the logo is found, then the title's.
        var missingId = 2131362334
        val logo = ViewBindings.findChildViewById<ImageView>(view, 2131362334)
        if (logo != null) {
            val card = view as FrameLayout
            val title = ViewBindings.findChildViewById<OutlinedShadowTextView>(view, 2131363035)
            if (title != null) {
                val binding = ItemViewBinding(card, logo, title, 17)
                return FrameViewHolder(binding)
            }
            missingId = 2131363035
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The map gains one entry per distinct color resource, and nothing in this adapter removes
     * entries.
     */
    val drawableCache = LinkedHashMap<Int, GradientDrawable>()

    /**
     * Read once at construction; onBindViewHolder reads ResponseMapper.parseUserInfo() again on every
     * bind.
     */
    var adultContentHidden = ResponseMapper.parseUserInfo().showLogoutButton
}

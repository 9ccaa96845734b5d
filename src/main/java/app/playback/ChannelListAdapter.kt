/*
 * Shows a list of Channel rows inflated from item_channel, tracking one selected id and a set of
 * expanded ids so that only the affected rows are redrawn. updateItems swaps the list and marks
 * overlapping positions with a content-only payload. onBindViewHolder sends payload-only binds
 * straight to bindItem; every other bind goes through bindLayout, which sizes the row and then
 * calls bindItem. bindItem writes the number, label, logo, selection, lock layout, focus links and
 * listeners, skipping view writes whose values are already cached in the holder.
 */
package app.playback

import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import androidx.core.widget.ImageViewCompat
import com.dralera.client.R
import app.api.model.Channel
import app.channel.displayLabel
import app.player.binding.ChannelItemBinding
import app.util.loadLogo

class ChannelListAdapter(
    @JvmField val onItemClick: (Channel) -> Unit,
    @JvmField val onItemLongClick: (Channel) -> Unit,
    private val header: ((Channel) -> Unit)? = null,
    private val footer: ((Channel, Int, Boolean) -> Unit)? = null,
    var showBackground: Boolean = false,
    private val onRetry: () -> Unit,
    private val onAction: (() -> Unit)? = null,
    var leftFocusId: Int? = null,
    val downFocusId: Int? = null,
    var rightFocusId: Int? = null
) : RecyclerView.Adapter<ChannelViewHolder>() {
    /**
     * Only updateItems replaces the list, so the change notifications always match the new size.
     */
    var items: List<Channel> = emptyList()
        private set
    var compact: Boolean = false
    var itemHeight: Int = 0
    /**
     * A value of -1 makes bindLayout derive the margin from compact and density; any value of zero
     * or more is used as pixels.
     */
    var bottomMargin: Int = -1
    var touchMode: Boolean = false
    var focusEnabled: Boolean = false
    var canFocus: Boolean = true
    var supportsRipple = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    var locked: Boolean = false

    private var selectedId = -1L
    private var expandedIds = emptySet<Long>()

    override fun getItemCount(): Int = items.size

    /**
     * Redraws just the old and new positions. For example, old id at index 2 and new id at index 5
     * notify rows 2 and 5.
     */
    fun setSelectedId(id: Long) {
        val old = selectedId
        if (old == id) return
        selectedId = id

        val oldPos = items.indexOfFirst { it.id == old }
        val newPos = items.indexOfFirst { it.id == id }
        if (oldPos >= 0) notifyItemChanged(oldPos)
        if (newPos >= 0 && newPos != oldPos) notifyItemChanged(newPos)
        // Neither id is in items, so the whole list is refreshed.
        if (oldPos < 0 && newPos < 0) notifyDataSetChanged()
    }

    fun setExpandedIds(ids: Set<Long>) {
        if (expandedIds == ids) return
        // This is the symmetric difference of the two sets. Old {1,2} and new {2,3} give {1,3}, so
        // only those rows rebind; ids that are not in items are skipped.
        val changed = (expandedIds - ids) + (ids - expandedIds)
        expandedIds = ids
        for (id in changed) {
            val pos = items.indexOfFirst { it.id == id }
            if (pos >= 0) notifyItemChanged(pos)
        }
    }

    /**
     * Old size 5 and new size 3 change rows 0 to 2 and remove 2 rows from index 3. Old size 3 and
     * new size 5 change rows 0 to 2 and insert 2 rows at index 3.
     */
    fun updateItems(newItems: List<Channel>) {
        val oldCount = items.size
        val count = minOf(oldCount, newItems.size)
        items = newItems

        if (count > 0) {
            // The CHANNEL_CONTENT payload lets onBindViewHolder skip bindLayout for these rows.
            notifyItemRangeChanged(0, count, CHANNEL_CONTENT)
        }
        if (newItems.size > oldCount) {
            notifyItemRangeInserted(oldCount, newItems.size - oldCount)
        } else if (oldCount > newItems.size) {
            notifyItemRangeRemoved(newItems.size, oldCount - newItems.size)
        }
    }

    /**
     * showBackground is read only here, so changing it later affects only holders created
     * afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
        val viewHolder = ChannelViewHolder(ChannelItemBinding.bind(view))
        val item = viewHolder.item
        if (showBackground) {
            item.channelRow.setBackgroundResource(R.drawable.bg_follow_card)
        }
        item.selectedIndicator.setBackgroundResource(R.drawable.scrim_focus_light)
        ImageViewCompat.setImageTintList(item.expandToggle, null)
        item.expandToggle.setImageResource(R.drawable.ic_star_rate)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int, payloads: MutableList<Any>) {
        // Takes the content-only path only when every payload is the marker; an empty or mixed
        // payload list gets a full layout pass.
        if (payloads.isNotEmpty() && payloads.all { it == CHANNEL_CONTENT }) {
            bindItem(holder, position)
            return
        }
        bindLayout(holder, position)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        bindLayout(holder, position)
    }

    private fun bindItem(holder: ChannelViewHolder, position: Int) {
        val channel = items[position]
        val item = holder.item
        val density = item.root.context.resources.displayMetrics.density
        // True when focusEnabled is set and touchMode is not; it blocks key focus on the row and
        // the timeshift button.
        val isTouchMode = focusEnabled && !touchMode

        leftFocusId?.let {
            item.channelRow.nextFocusLeftId = it
            item.timeshiftButton.nextFocusLeftId = it
        }
        downFocusId?.let {
            item.channelRow.nextFocusDownId = it
            item.timeshiftButton.nextFocusDownId = it
        }
        rightFocusId?.let {
            item.channelRow.nextFocusRightId = it
            item.timeshiftButton.nextFocusRightId = it
        }
        // Runs after downFocusId is applied, so when locked the last row points D-pad down at
        // itself.
        if (locked && position == items.lastIndex) {
            item.channelRow.nextFocusDownId = item.channelRow.id
        }

        // 7 becomes "007", 1234 is clamped to "999" and -5 to "000"; a null number gives an empty
        // string.
        val number = channel.channelNo?.let { it.coerceIn(0, 999).toString().padStart(3, '0') } ?: ""
        if (item.numberText.text.toString() != number) {
            item.numberText.text = number
        }

        val context = item.root.context
        val label = channel.displayLabel(context)
        if (item.nameText.text.toString() != label) {
            item.nameText.text = label
        }

        // 加载台标
        val logoUrl = channel.displayLogoUrl
        // The holder caches the last logo flag and URL, so rebinding with the same values does not
        // reload the image.
        if (holder.logoRequest != supportsRipple || holder.logoUrl != logoUrl) {
            holder.logoRequest = supportsRipple
            holder.logoUrl = logoUrl
            if (!supportsRipple) {
                item.logoContainer.visibility = View.GONE
                item.logoImage.setImageDrawable(null)
                item.logoImage.visibility = View.GONE
                item.logoPlaceholder.visibility = View.GONE
            } else {
                item.logoContainer.visibility = View.VISIBLE
                if (logoUrl.isNullOrBlank()) {
                    item.logoContainer.setBackgroundResource(R.color.bg_channel_logo_placeholder)
                    item.logoImage.setImageDrawable(null)
                    item.logoImage.visibility = View.GONE
                    item.logoPlaceholder.visibility = View.VISIBLE
                } else {
                    item.logoContainer.background = null
                    item.logoPlaceholder.visibility = View.GONE
                    item.logoImage.visibility = View.VISIBLE
                    item.logoImage.loadLogo(logoUrl) {
                        // The holder may have been rebound to another URL before this load failed,
                        // so the placeholder is shown only if the URL still matches.
                        if (holder.logoUrl == logoUrl) {
                            item.logoContainer.setBackgroundResource(R.color.bg_channel_logo_placeholder)
                            item.logoImage.visibility = View.GONE
                            item.logoPlaceholder.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        val isSelected = channel.id == selectedId
        item.channelRow.isSelected = isSelected
        item.selectedIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE
        // timeshiftIcon is looked up by id with a safe call, so a layout without it is tolerated.
        item.root.findViewById<View>(R.id.timeshiftIcon)?.visibility = if (isSelected) View.VISIBLE else View.GONE
        item.numberText.visibility = if (isSelected) View.GONE else View.VISIBLE

        val isExpanded = expandedIds.contains(channel.id)
        // When unlocked, collapsed rows keep the toggle INVISIBLE, not GONE, so the text does not
        // shift between expanded and collapsed rows.
        val arrowVisibility = if (locked) View.GONE else if (isExpanded) View.VISIBLE else View.INVISIBLE
        item.expandToggle.visibility = arrowVisibility

        val itemLocked = locked
        // holder.isSelected stores the locked state last written into the layout rules, so the
        // rules are rebuilt only when locked flips.
        if (holder.isSelected != itemLocked) {
            (item.timeshiftButton.layoutParams as RelativeLayout.LayoutParams).let {
                if (itemLocked) {
                    // -1 equals RelativeLayout.TRUE. At density 2 the end margin is 28px when
                    // locked and 16px otherwise.
                    it.addRule(RelativeLayout.ALIGN_PARENT_END, -1)
                    it.removeRule(RelativeLayout.START_OF)
                    it.marginEnd = (density * 14).toInt()
                } else {
                    it.removeRule(RelativeLayout.ALIGN_PARENT_END)
                    it.addRule(RelativeLayout.START_OF, R.id.expandToggle)
                    it.marginEnd = (density * 8).toInt()
                }
                item.timeshiftButton.layoutParams = it
            }
            (item.textContainer.layoutParams as RelativeLayout.LayoutParams).let {
                // The text ends before the timeshift button when locked, and before the expand
                // toggle otherwise.
                it.addRule(RelativeLayout.START_OF, if (itemLocked) R.id.timeshiftButton else R.id.expandToggle)
                item.textContainer.layoutParams = it
            }
            holder.isSelected = itemLocked
        }

        // Listeners are reassigned on every bind so they capture the current channel and position.
        item.channelRow.setOnClickListener {
            onItemClick.invoke(channel)
        }

        item.channelRow.setOnLongClickListener {
            onItemLongClick.invoke(channel)
            true
        }

        item.channelRow.setOnFocusChangeListener { _, hasFocus ->
            footer?.invoke(channel, position, hasFocus)
        }

        // A MENU key release calls onRetry and is consumed; all other keys pass through.
        item.channelRow.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_MENU && event.action == KeyEvent.ACTION_UP) {
                onRetry.invoke()
                true
            } else {
                false
            }
        }

        item.timeshiftButton.let { btn ->
            val hasTs = channel.timeshift
            btn.visibility = if (hasTs) View.VISIBLE else View.GONE
            // Focusable only if the channel has timeshift, canFocus is set and isTouchMode is
            // false.
            btn.isFocusable = hasTs && canFocus && !isTouchMode
            btn.isFocusableInTouchMode = hasTs && canFocus && touchMode
            // Drops focus that the button can no longer hold.
            if (isTouchMode && btn.hasFocus()) btn.clearFocus()
            btn.setOnClickListener {
                if (hasTs) onItemClick.invoke(channel)
            }
        }
    }

    /**
     * Applies margin, height, padding, logo size and row focusability, then finishes with
     * bindItem.
     */
    private fun bindLayout(holder: ChannelViewHolder, position: Int) {
        val item = holder.item
        val density = item.root.context.resources.displayMetrics.density
        val isTouchMode = focusEnabled && !touchMode

        (item.root.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            val margin = if (bottomMargin >= 0) bottomMargin else (if (compact) 3f * density else 6f * density).toInt()
            if (lp.bottomMargin != margin) {
                lp.bottomMargin = margin
                item.root.layoutParams = lp
            }
        }

        item.channelRow.layoutParams.let { lp ->
            val height = itemHeight.takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT
            if (lp.height != height) {
                lp.height = height
                item.channelRow.layoutParams = lp
            }
        }

        // dense holds only without compact and without a fixed height, and it doubles the vertical
        // padding from 6dp to 12dp.
        val dense = !compact && itemHeight <= 0
        val paddingV = (if (dense) 12f * density else 6f * density).toInt()
        item.channelRow.let {
            it.setPaddingRelative(it.paddingStart, paddingV, it.paddingEnd, paddingV)
        }
        item.logoContainer.layoutParams.let { lp ->
            val height = if (itemHeight > 0) (itemHeight - paddingV - paddingV).coerceIn((28f * density).toInt(), (40f * density).toInt()) else (40f * density).toInt()
            val width = (height * 2.4f).toInt()
            if (lp.height != height || lp.width != width) {
                lp.height = height
                lp.width = width
                item.logoContainer.layoutParams = lp
            }
        }

        item.channelRow.let {
            it.isFocusable = !isTouchMode
            it.isFocusableInTouchMode = touchMode
            if (isTouchMode && it.hasFocus()) it.clearFocus()
        }

        // Content binding runs last so it sees the layout rules that were just applied.
        bindItem(holder, position)
    }

    private companion object {
        /**
         * The payload object that marks a content-only rebind from updateItems.
         */
        const val CHANNEL_CONTENT = "channel-content"
    }
}

package app.vod.ui

import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.vod.NavType
import com.dralera.client.R

/**
 * The bundle column and the category column of the VOD category playlist: one text row per
 * [VodNavItem], the row whose id is [selectedId] marked selected.
 *
 * A click goes to [onNavClick]; keys go to [onItemKey] (true when consumed); a row taking focus
 * goes to [onItemSelected]. With [showIcons] the search and filter entries show their icon.
 */
class ItemAdapter(
    @JvmField val onNavClick: (VodNavItem) -> Unit,
    @JvmField val onItemKey: ((VodNavItem, Int, KeyEvent) -> Any?)?,
    @JvmField val onItemSelected: ((VodNavItem) -> Unit)?,
    private val textSizeSp: Float,
    private val showIcons: Boolean,
) : RecyclerView.Adapter<ItemAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    @JvmField
    var items: List<VodNavItem> = emptyList()

    var selectedId: Long? = null
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    fun submitItems(items: List<VodNavItem>, selectedId: Long?) {
        this.items = items
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    fun submit(items: List<VodNavItem>) = submitItems(items, selectedId)

    /** Adapter position of the entry with this id, or -1. */
    fun positionOf(id: Long?): Int = items.indexOfFirst { it.id == id }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vod_nav, parent, false) as TextView
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val text = holder.text
        text.text = item.title
        text.isSelected = item.id == selectedId
        val icon = if (showIcons && item.type != NavType.CATEGORY) item.iconRes else null
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(icon ?: 0, 0, 0, 0)
        text.setOnClickListener { onNavClick(item) }
        text.setOnKeyListener { _, keyCode, event -> onItemKey?.invoke(item, keyCode, event) == true }
        text.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onItemSelected?.invoke(item) }
    }
}

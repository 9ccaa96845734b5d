package com.dralera.client.ui.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The channel list of the player's channel overlay (player_screen.xml). Its rows are focused through
 * [PlayerActivity.focusChannelRowWithRetryAt], which ScrollRunnable re-posts until the row is laid out.
 */
class ChannelFocusRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    /** The row holding [view] (a row or a view inside one), or null when [view] is no row's. */
    fun findRowHolder(view: View): ViewHolder? = findContainingViewHolder(view)
}

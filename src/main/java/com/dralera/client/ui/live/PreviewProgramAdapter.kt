package com.dralera.client.ui.live

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.model.EpgProgram
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The programmes of the channel that the player's channel overlay previews (binding.recyclerView1):
 * one focusable row per programme ("HH:mm title"); the programme that plays is selected, a click
 * hands the programme to [onProgramClick] (EpgItemClickHandler: catch-up or live).
 */
class PreviewProgramAdapter(private val onProgramClick: (EpgProgram) -> Unit) : RecyclerView.Adapter<PreviewProgramAdapter.Row>() {

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    var items: List<EpgProgram> = emptyList()
        private set
    private var selectedId: Long = -1L
    private val clock = SimpleDateFormat("HH:mm", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone(PlayerActivity.EPG_TIME_ZONE) }

    fun submit(programs: List<EpgProgram>) {
        items = programs
        notifyDataSetChanged()
    }

    fun setSelectedId(id: Long) {
        selectedId = id
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row = Row(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 12, 24, 12)
        textSize = 16f
        isFocusable = true
        isClickable = true
    })

    override fun onBindViewHolder(holder: Row, position: Int) {
        val program = items[position]
        holder.text.text = clock.format(Date(program.start * 1000L)) + "  " + program.title
        val selected = program.id == selectedId
        holder.text.isSelected = selected
        // Catch-up-able programmes read white, the others grey; the selected one is highlighted.
        holder.text.setTextColor(if (program.catchupable || selected) Color.WHITE else Color.GRAY)
        holder.text.setBackgroundColor(if (selected) 0x665C6BC0 else Color.TRANSPARENT)
        holder.text.setOnClickListener { onProgramClick(program) }
    }
}

/*
 * Maps each UiState emission onto the EPG screen. Loading only changes the empty view text. An
 * error clears the date tabs and the list and shows the code and message. Success rebuilds one tab
 * per program group and gives the adapter the selected group's items. Tabs are rebuilt from
 * scratch on each Success, so the container never keeps views from an earlier day.
 */
package app.epg

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.playback.ItemClickListener
import app.sync.Success
import app.sync.UiState
import app.sync.UiStateError
import app.sync.UiStateLoading
import kotlinx.coroutines.flow.FlowCollector

class EpgStateRenderer(
    private val emptyView: TextView,
    private val container: LinearLayout,
    private val adapter: ChannelEpgAdapter,
    private val viewModel: EpgViewModel
) : FlowCollector<UiState<EpgDay>> {
    override suspend fun emit(value: UiState<EpgDay>) {
        if (value is UiStateLoading) {
            emptyView.setVisibility(0)
            emptyView.setText("加载中…")
        } else if (value is UiStateError) {
            container.removeAllViews()
            adapter.submitList(emptyList(), null)
            emptyView.setVisibility(0)
            // A null code prints as an empty string before the message.
            emptyView.setText("节目单加载失败: ${value.code ?: ""} ${value.message}")
        } else if (value is Success) {
            val epgDay = value.data as EpgDay
            container.removeAllViews()
            for (group in epgDay.programs) {
                val view = LayoutInflater.from(container.context).inflate(2131558587, container, false)
                val textView2 = view as TextView
                textView2.setText(group.title)
                // A tab is selected when its date equals selectedDate, and its text color is
                // chosen from that flag.
                textView2.setSelected(group.date == epgDay.selectedDate)
                val context = textView2.context
                val colorRes = if (textView2.isSelected) 2131099757 else 2131099758
                textView2.setBackgroundResource(2131231093)
                textView2.setTextColor(ContextCompat.getColor(context, colorRes))
                textView2.setOnClickListener(ItemClickListener(viewModel, 29, group))
                container.addView(textView2)
            }
            val epgDayGroup = epgDay.programs.firstOrNull { it.date == epgDay.selectedDate }
            val list = epgDayGroup?.items ?: emptyList()
            adapter.submitList(list, null)
            // 0 and 8 are View.VISIBLE and View.GONE, so the empty view hides only when the
            // selected day has items.
            emptyView.setVisibility(if (list.isEmpty()) 0 else 8)
            if (list.isEmpty()) {
                // This separates having no groups at all from a selected date that has no group or
                // no items.
                emptyView.setText(if (epgDay.programs.isEmpty()) "暂无节目单" else "当天无节目")
            }
        }
    }
}

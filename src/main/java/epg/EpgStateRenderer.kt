/*
 * Turns each EPG state into views. Loading shows a message. An error clears the day tags and slots
 * and shows the code and message. A success builds one tag per day and gives the selected day's
 * programs to the adapter. Tapping a tag passes its day key to the view model's selectDay.
 */
package epg

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.upgrade.ContentState
import app.upgrade.ContentLoading
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.FlowCollector

internal class EpgStateRenderer(
    private val statusView: TextView,
    private val categoryContainer: LinearLayout,
    private val adapter: TimeSlotAdapter,
    private val viewModel: EpgViewModel
) : FlowCollector<ContentState<EpgScreenState>> {
    override suspend fun emit(value: ContentState<EpgScreenState>) {
        when (value) {
            is ContentLoading -> {
                statusView.visibility = View.VISIBLE
                statusView.text = "加载中…"
            }
            is ResultError -> {
                // Tags and slots are cleared so that an error never leaves an old schedule on
                // screen beside the message.
                categoryContainer.removeAllViews()
                adapter.updateSlots(emptyList(), null)
                statusView.visibility = View.VISIBLE
                statusView.text = "节目单加载失败: ${value.code ?: ""} ${value.message}"
            }
            is ResultSuccess -> {
                val screen = value.data as EpgScreenState
                // Tags are rebuilt on every success, so removing the old ones first keeps them
                // from piling up.
                categoryContainer.removeAllViews()
                for (day in screen.days) {
                    val tag = LayoutInflater.from(categoryContainer.context)
                        .inflate(2131558587, categoryContainer, false) as TextView
                    tag.text = day.dayLabel
                    // Only the tag whose key equals selectedDayKey is selected, and the tag's text
                    // colour follows that flag.
                    tag.isSelected = day.dayKey == screen.selectedDayKey
                    tag.setBackgroundResource(2131231092)
                    tag.setTextColor(ContextCompat.getColor(
                        tag.context,
                        if (tag.isSelected) 2131099757 else 2131099758,
                    ))
                    tag.setOnClickListener { viewModel.selectDay(day.dayKey) }
                    categoryContainer.addView(tag)
                }
                // If no day matches the selected key, the adapter gets an empty list and the
                // status view stays visible.
                val today = screen.days.find { it.dayKey == screen.selectedDayKey }
                val programs = today?.items ?: emptyList<Any?>()
                adapter.updateSlots(programs, null)
                statusView.visibility = if (programs.isNotEmpty()) View.GONE else View.VISIBLE
                if (programs.isEmpty()) {
                    // An empty day list and a day without programs show different messages.
                    statusView.text = if (screen.days.isEmpty()) "暂无节目单" else "当天无节目"
                }
            }
            else -> Unit
        }
    }
}

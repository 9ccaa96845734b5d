/*
 * Reacts to each emitted value in one of three ways, chosen by a mode number: it shows or clears a
 * retry toast for the live or VOD page, runs a side action and then forwards the value downstream,
 * or renders EPG screen state into the day column, slot adapter and status text. The two untyped
 * constructor references are cast inside emit according to that mode, so a wrong pairing fails
 * with ClassCastException on the first emission. In the toast modes the shared Ref lets each
 * emission cancel the toast left by the one before.
 */
package app.playback

import android.view.View
import android.widget.Toast
import app.upgrade.ContentLoading
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import com.dralera.client.ui.epg.EpgActivity
import com.dralera.client.ui.ktv.EntryFilter
import com.dralera.client.ui.live.LiveFragment
import com.dralera.client.ui.vod.VodFragment
import epg.EpgScreenState
import epg.TimeSlotAdapter
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * method 决定 toastRef / stateRef 的含义：
 * 0..2 为 Toast 引用与页面，3 为下游收集器与动作，其余为 EPG 页面与节目适配器。
 */
class UiStateFlowCollector(
    private val toastRef: Any?,
    private val method: Int,
    private val stateRef: Any?,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Only 0, 2 and 3 have branches of their own, so any other value, including 1, takes the
        // EPG path.
        when (method) {
            0 -> {
                val list = value as Set<*>
                val toastHolder = toastRef as Ref.ObjectRef<Toast?>
                // The old toast is cancelled first, and the holder then gets either the new toast
                // or null, so at most one retry toast is ever tracked.
                toastHolder.element?.cancel()
                val fragment = stateRef as LiveFragment
                // The toast appears only when the set is non-empty and the page already shows
                // loaded content, so a failure during first load gives no toast. An empty set
                // cancels the old toast and stores null.
                toastHolder.element = if (list.isNotEmpty() && fragment.vm.uiState.value is ResultSuccess<*>) {
                    Toast.makeText(fragment.requireContext(), "网络不稳定，正在重试", Toast.LENGTH_LONG).apply { show() }
                } else null
            }
            2 -> {
                val list = value as Set<*>
                val toastHolder = toastRef as Ref.ObjectRef<Toast?>
                toastHolder.element?.cancel()
                val fragment = stateRef as VodFragment
                // The VOD page counts as loaded if any of the three sources holds data, so cached
                // sections alone are enough to allow the toast.
                val hasLoadedData = fragment.vm.homeState.value is ResultSuccess<*> ||
                        fragment.latestApiSections.isNotEmpty() ||
                        fragment.homeRecommendDisplaySections.isNotEmpty()
                toastHolder.element = if (list.isNotEmpty() && hasLoadedData) {
                    Toast.makeText(fragment.requireContext(), "网络不稳定，正在重试", Toast.LENGTH_LONG).apply { show() }
                } else null
            }
            3 -> {
                val downstream = toastRef as FlowCollector<Any?>
                val fn = stateRef as suspend (Any?) -> Unit
                // The side action finishes before downstream receives the value. If it throws,
                // downstream never sees that value.
                fn(value)
                downstream.emit(value)
            }
            else -> {
                val activity = toastRef as EpgActivity
                val adapter = stateRef as TimeSlotAdapter
                // Values of any other type match no branch and leave the screen unchanged.
                when (val state = value) {
                    is ContentLoading -> {
                        // Both loading and error clear the day column and slots before showing the
                        // status text, so programs from an earlier state don't stay visible.
                        activity.binding.dayColumn.removeAllViews()
                        adapter.updateSlots(emptyList(), null)
                        activity.binding.statusText.visibility = View.VISIBLE
                        activity.binding.statusText.text = "加载中…"
                    }
                    is ResultError -> {
                        activity.binding.dayColumn.removeAllViews()
                        adapter.updateSlots(emptyList(), null)
                        activity.binding.statusText.visibility = View.VISIBLE
                        // A null code becomes an empty string, so the text still contains the
                        // message after the label.
                        activity.binding.statusText.text = "节目单加载失败: ${state.code ?: ""} ${state.message}"
                    }
                    is ResultSuccess<*> -> {
                        // Today's key and the current time in whole seconds are passed to the day
                        // filter and the entry mapper. Days left with no items are then dropped.
                        val today = activity.dayKeyParser.format(Date())
                        val nowSec = System.currentTimeMillis() / 1000
                        val epgState = state.data as EpgScreenState
                        val daysKept = epgState.days.asSequence()
                            .filter(DayKeyMatcher(today, 2))
                            .map(EntryFilter(nowSec, 1))
                            .filter { it.items.isNotEmpty() }
                            .toList()
                        // The previous selection is kept only if that day survived filtering.
                        // Otherwise the first kept day is used. For example, if the selected day
                        // was dropped and two days remain, the first of them becomes selected.
                        val dayKey = epgState.selectedDayKey?.takeIf { t -> daysKept.any { it.dayKey == t } }
                            ?: daysKept.firstOrNull()?.dayKey
                            ?: ""
                        // The column is rebuilt from the filtered days and the resolved key, so it
                        // matches the slots shown below.
                        activity.rebuildDayColumn(
                            activity.binding.dayColumn,
                            epgState.copy(selectedDayKey = dayKey, days = daysKept),
                            activity.vm,
                        )
                        // When no day was kept, no key matches and the slot list is empty.
                        val items = daysKept.firstOrNull { it.dayKey == dayKey }?.items ?: emptyList()
                        adapter.updateSlots(items, null)
                        activity.requestLastPlayedProgramFocus()
                        if (activity.wantsProgramFocus && !activity.binding.programList.hasFocus()) activity.requestProgramListFocus()
                        // The two messages tell apart a case where no day survived from one where
                        // only the selected day has no items.
                        activity.binding.statusText.visibility = if (items.isNotEmpty()) View.GONE else View.VISIBLE
                        if (items.isEmpty()) {
                            activity.binding.statusText.text = if (daysKept.isEmpty()) "暂无可回看的历史节目单" else "当天无节目"
                        }
                    }
                }
            }
        }
    }
}

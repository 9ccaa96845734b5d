/*
 * Builds a catch-up screen from the channel partitions, keeping only timeshift channels and
 * grouping them under a category label. These are shown as a row of category tabs, a channel list,
 * a date list and a two-column program grid. Control runs from onCreate to loadLineup, then to
 * renderCategories and selectCatchupCategory, then to updateSelectedChannel and loadChannelEpg,
 * which fills the dates and programs. Clicks on a channel or date re-enter this chain through
 * posted coroutines that share channels, selectedChannel, dates, selectedDate and programs. Each
 * async load checks the selected channel's id before writing, and all day math uses the
 * Asia/Shanghai zone.
 */
package com.dralera.client.ui.itv

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.model.AppContainer
import app.api.model.CategoryGroup
import app.api.model.Channel
import app.api.model.EpgProgram
import app.listener.ChannelCategoryOrderComparator
import app.listener.GroupOrderComparator
import app.listener.ProgramStartComparator
import app.util.DimensionUtil
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.roundToInt

open class CorexCatchupActivity : BaseActivity() {
    private lateinit var channelsView: RecyclerView
    lateinit var datesView: RecyclerView
    private lateinit var programsView: RecyclerView

    /**
     * Positions in this list match the channel adapter positions, so a clicked index maps back to
     * a channel through getOrNull.
     */
    @JvmField val channels = mutableListOf<Channel>()
    /**
     * Keyed by trimmed category name, or by the group name when that is blank; each value is
     * deduplicated by channel id.
     */
    private val channelsByCategory = mutableMapOf<String, List<Channel>>()
    private var selectedCategory = ALL_CATEGORY
    @JvmField var selectedChannel: Channel? = null
    /**
     * Midnight of the chosen day in the Beijing zone, parsed from a day key; 0 when the channel
     * has no dates, which matches no program.
     */
    @JvmField var selectedDate: Long = 0
    @JvmField val dates = mutableListOf<Long>()
    private val programs = mutableListOf<EpgProgram>()

    /**
     * The three formats share this zone, so day keys, labels and times agree whatever the device
     * zone is.
     */
    private val beijingTimeZone = TimeZone.getTimeZone("Asia/Shanghai")
    private val dayKeyFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply { timeZone = beijingTimeZone }
    private val dayLabelFormat = SimpleDateFormat("MM/dd", Locale.getDefault()).apply { timeZone = beijingTimeZone }
    @JvmField val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = beijingTimeZone }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catchup)

        channelsView = findViewById(R.id.channels)!!
        datesView = findViewById(R.id.dates)!!
        programsView = findViewById(R.id.programs)!!
        channelsView.layoutManager = LinearLayoutManager(this)
        datesView.layoutManager = LinearLayoutManager(this)
        programsView.layoutManager = GridLayoutManager(this, 2)

        // Runs in the activity's lifecycle scope, so the load is cancelled with the activity.
        lifecycleScope.launch { loadLineup() }
    }

    suspend fun loadLineup() {
        // Any failure other than cancellation yields an empty list; cancellation is rethrown so
        // the coroutine still stops.
        val groups = runCatching { AppContainer.of(this).contentRepository.getChannelPartitions() }
            .onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())

        channelsByCategory.clear()
        groups
            .sortedWith(GroupOrderComparator())
            .forEach { group ->
                group.categories
                    .sortedWith(ChannelCategoryOrderComparator())
                    .forEach { category ->
                        val categoryChannels = category.channels
                            .filter { it.timeshift }
                            .distinctBy { it.id }
                        // A category with no timeshift channels gets no map entry and so no tab.
                        if (categoryChannels.isEmpty()) return@forEach

                        val label = category.name.trim().ifBlank { group.name.trim() }
                        if (label.isNotBlank()) {
                            // Equal labels from different groups merge: channels [1,2] and [2,3]
                            // under the same label give [1,2,3].
                            channelsByCategory[label] = ((channelsByCategory[label] ?: emptyList()) + categoryChannels).distinctBy { it.id }
                        }
                    }
            }

        // Tabs are rendered first so the All tab exists when it is selected.
        renderCategories()
        selectCatchupCategory(ALL_CATEGORY)
    }

    private fun renderCategories() {
        val host = findViewById<LinearLayout>(R.id.categories)!!
        host.removeAllViews()
        (listOf(ALL_CATEGORY) + channelsByCategory.keys).distinct().forEach { name ->
            host.addView(TextView(this).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                    setMargins(DimensionUtil.dp(this@CorexCatchupActivity, 14), 0, DimensionUtil.dp(this@CorexCatchupActivity, 14), 0)
                }
                gravity = Gravity.CENTER
                text = name
                textSize = 26f
                // The horizontal padding is the width of one "M" measured with this view's 26sp
                // paint.
                setPadding(paint.measureText("M").roundToInt(), 0, paint.measureText("M").roundToInt(), 0)
                setTextColor(if (name == selectedCategory) 0xFFFF7A18.toInt() else 0xFFFFFFFF.toInt())
                isFocusable = true
                isFocusableInTouchMode = true
                // A focused tab gets the focus frame and orange text; losing focus reverts to
                // white unless the tab is the selected category.
                setOnFocusChangeListener { _, hasFocus ->
                    background = if (hasFocus) ItvDrawables.focusBackground(this@CorexCatchupActivity) else null
                    setTextColor(if (hasFocus || name == selectedCategory) 0xFFFF7A18.toInt() else 0xFFFFFFFF.toInt())
                }
                // Only the stored category changes on click, so the selection colours are
                // reapplied across all tabs afterwards.
                setOnClickListener { selectCatchupCategory(name); updateCategorySelectionStyles() }
            })
        }
    }

    private fun selectCatchupCategory(category: String) {
        selectedCategory = category
        channels.clear()
        channels += channelsForCategory(category)
        updateSelectedChannel()
    }

    private fun updateCategorySelectionStyles() {
        val host = findViewById<LinearLayout>(R.id.categories)!!
        for (index in 0 until host.childCount) {
            val child = host.getChildAt(index)
            if (child is TextView) {
                child.setTextColor(if (child.text.toString() == selectedCategory) 0xFFFF7A18.toInt() else 0xFFFFFFFF.toInt())
            }
        }
    }

    private fun updateSelectedChannel() {
        // Each category switch selects its first channel; an empty category leaves null and starts
        // no EPG load.
        selectedChannel = channels.firstOrNull()
        renderChannels()
        dates.clear()
        programs.clear()
        // Empty adapters clear the previous channel's dates and programs while the new load is
        // pending.
        datesView.adapter = CatchupItemAdapter(this, emptyList<String>(), -1, false) { }
        programsView.adapter = ItvListAdapter(this, emptyList<EpgProgram>())
        selectedChannel?.let { lifecycleScope.launch { loadChannelEpg(it) } }
    }

    fun updateChannelSelectionStyles(activeIndex: Int) {
        for (index in 0 until channelsView.childCount) {
            val holder = channelsView.getChildViewHolder(channelsView.getChildAt(index))
            if (holder is CategoryRowViewHolder) {
                // Only attached children are restyled; rows scrolled off pick up colours from the
                // adapter's selected index when rebound.
                holder.textView.setTextColor(if (holder.bindingAdapterPosition == activeIndex) 0xFFFF7A18.toInt() else 0xFFFFFFFF.toInt())
            }
        }
    }

    private fun renderChannels() {
        // Each label is the channel number cut to three characters (or "---") followed by the
        // name; the selected index is -1 if the channel is not in the list.
        channelsView.adapter = CatchupItemAdapter(
            this,
            channels.map { "${it.channelNo?.toString()?.take(3) ?: "---"}    ${it.name}" },
            channels.indexOf(selectedChannel),
            true
        ) { index ->
            selectedChannel = channels.getOrNull(index)
            updateChannelSelectionStyles(index)
            // Posting defers the load until the current click handling ends; each click launches
            // its own load, and stale results are dropped by the id check in loadChannelEpg.
            channelsView.post { selectedChannel?.let { lifecycleScope.launch { loadChannelEpg(it) } } }
        }
    }

    private fun channelsForCategory(category: String): List<Channel> {
        return if (category == ALL_CATEGORY) {
            // The all view concatenates labels in insertion order and keeps the first copy of each
            // id.
            channelsByCategory.values.flatten().distinctBy { it.id }
        } else {
            channelsByCategory[category].orEmpty()
        }
    }

    /**
     * mutate gives this item its own drawable state, so changes made to it do not reach other
     * items sharing the resource.
     */
    fun dateBackground(): Drawable = ItvDrawables.dateItemBackground(resources, theme).mutate()

    /**
     * The focus frame is layered above the plain date background.
     */
    fun dateFocusedBackground(): LayerDrawable =
        LayerDrawable(arrayOf(dateBackground(), ItvDrawables.dateFocusFrame(resources, theme).mutate()))

    suspend fun loadChannelEpg(channel: Channel) {
        val list = runCatching { AppContainer.of(this).contentRepository.refreshVodGroups(channel.id) }
            .onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())

        // Zero-padded yyyy-MM-dd keys sort as strings in date order, so the string comparison
        // below drops days after today.
        val today = dayKeyFormat.format(Date())
        // Only days up to today, newest first
        val channelDates = list.mapNotNull {
            dayKeyFormat.format(Date(it.start.epochMillis())).takeIf { key -> key <= today }
        }.distinct().mapNotNull { dayKeyFormat.parse(it)?.time }.sortedDescending()

        // Channel EPG loads run in separate coroutines, so a response for a channel that is no
        // longer selected never replaces the date list or the date or program
        // views.
        if (selectedChannel?.id == channel.id) {
            dates.clear()
            dates += channelDates
            // The newest day becomes the selected date.
            selectedDate = dates.firstOrNull() ?: 0
            renderDates()
            renderPrograms(list)
        }
    }

    private fun renderDates() {
        // Labels are picked by list position: positions 0, 1 and 2 use the today, yesterday and
        // day-before-yesterday strings, and later ones use the weekday. Each label gets a second
        // line with MM/dd.
        datesView.adapter = CatchupItemAdapter(
            this,
            dates.mapIndexed { index, time ->
                "${when (index) { 0 -> getString(R.string.date_today) ; 1 -> getString(R.string.date_yesterday) ; 2 -> getString(R.string.date_day_before_yesterday) ; else -> weekdayLabel(time) }}\n${dayLabelFormat.format(Date(time))}"
            },
            dates.indexOf(selectedDate),
            false
        ) { index ->
            selectedDate = dates[index]
            updateDateSelectionStyles()
            // Only the program list reloads here; the date list stays as it is.
            datesView.post { selectedChannel?.let { lifecycleScope.launch { loadProgramsOnly(it) } } }
        }
    }

    suspend fun loadProgramsOnly(channel: Channel) {
        val list = runCatching {
            val repository = AppContainer.of(this).contentRepository
            // A non-null per-category result is used as is; null falls back to refreshing the
            // channel's groups.
            repository.getVodsByCategory(channel.id) ?: repository.refreshVodGroups(channel.id)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
        // A response for a channel that is no longer selected is discarded.
        if (selectedChannel?.id == channel.id) renderPrograms(list)
    }

    /**
     * Keeps programs whose start day key equals the selected date's key, ordered by
     * ProgramStartComparator, and replaces the grid adapter.
     */
    private fun renderPrograms(list: List<EpgProgram>) {
        programs.clear()
        programs += list
            .filter { dayKeyFormat.format(Date(it.start.epochMillis())) == dayKeyFormat.format(Date(selectedDate)) }
            .sortedWith(ProgramStartComparator())
        programsView.adapter = ItvListAdapter(this, programs)
    }

    fun updateDateSelectionStyles() {
        for (index in 0 until datesView.childCount) {
            val holder = datesView.getChildViewHolder(datesView.getChildAt(index))
            if (holder is CategoryRowViewHolder) {
                // The selected position is looked up in dates for each child; when selectedDate is
                // not in the list, no row is orange.
                holder.textView.setTextColor(if (holder.bindingAdapterPosition == dates.indexOf(selectedDate)) 0xFFFF7A18.toInt() else 0xFFFFFFFF.toInt())
            }
        }
    }

    private fun cardBackground(selected: Boolean) = GradientDrawable().apply {
        cornerRadius = 8f
        setColor(if (selected) 0xFF523D59.toInt() else 0)
        if (selected) setStroke(2, 0xFFFFFFFF.toInt())
    }

    private fun weekdayLabel(time: Long): String {
        // The weekday is taken in the Beijing zone so it matches the day key of the same
        // timestamp.
        val calendar = Calendar.getInstance(beijingTimeZone).apply { timeInMillis = time }
        return getString(when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> R.string.weekday_sun; Calendar.MONDAY -> R.string.weekday_mon; Calendar.TUESDAY -> R.string.weekday_tue
            Calendar.WEDNESDAY -> R.string.weekday_wed; Calendar.THURSDAY -> R.string.weekday_thu; Calendar.FRIDAY -> R.string.weekday_fri
            else -> R.string.weekday_sat
        })
    }

    // Timestamps given in seconds are converted to milliseconds
    fun Long.epochMillis() = if (this in 1..10_000_000_000L) this * 1000 else this

    companion object {
        /**
         * Serves as both the tab label and the lookup key; a real category with the same label
         * collapses into this tab through distinct, and selecting that tab shows all channels.
         */
        private const val ALL_CATEGORY = "全部"
    }
}

package com.dralera.client.ui.epg

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.model.EpgProgram
import app.content.CatchupTarget
import app.player.binding.ActivityEpgBinding
import com.dralera.client.ui.live.PlayerActivity
import epg.ClockStartLauncher
import epg.EpgActivityAction
import epg.EpgLauncher
import epg.EpgStateLauncher
import epg.EpgTimeZones
import epg.EpgViewModel
import epg.TimeSlotAdapter
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The EPG of one channel: a day strip and the programme list of the selected day (cached first,
 * then refreshed). Clicking a catch-up-able programme plays it in the player (catch-up).
 * Extras: channel_id, channel_name, channel_no (see [EpgLauncher.openChannel]).
 */
class EpgActivity : AppCompatActivity() {

    lateinit var binding: ActivityEpgBinding

    val vm: EpgViewModel by viewModels {
        viewModelFactory { initializer { EpgActivityAction(this@EpgActivity, 1).invoke(this) as EpgViewModel } }
    }

    private lateinit var adapter: TimeSlotAdapter
    private var channelId: Long = -1L
    private var channelName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEpgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        channelId = intent.getLongExtra("channel_id", -1L)
        channelName = intent.getStringExtra("channel_name").orEmpty()
        val channelNo = if (intent.hasExtra("channel_no")) intent.getIntExtra("channel_no", 0) else null
        binding.title.text = if (channelNo != null) "$channelNo  $channelName" else channelName

        // Time ranges shown, no extra text size, no key navigation, full rows, own background.
        adapter = TimeSlotAdapter(
            true, 0f, { program: Any? -> playProgram(program as EpgProgram) }, EpgActivityAction(this, 0),
            false, false, false, 0,
        )
        binding.programList.layoutManager = LinearLayoutManager(this)
        binding.programList.adapter = adapter

        lifecycleScope.launch { EpgStateLauncher(this@EpgActivity, vm, binding.status, binding.dayStrip, adapter).invoke() }
        lifecycleScope.launch { ClockStartLauncher(this@EpgActivity).invoke() }
        vm.loadPrograms(channelId, true)
    }

    /** Plays a past programme of this channel as catch-up. */
    fun playProgram(program: EpgProgram) {
        if (!program.catchupable) return
        PlayerActivity.launchPlayer(
            context = this,
            target = CatchupTarget(channelId, program.id),
            title = if (channelName.isNotBlank()) channelName else program.title,
        )
    }

    /** Scrolls the programme list to [position] and moves the cursor there; false when out of range. */
    fun navigateProgramList(position: Int): Boolean {
        if (position < 0 || position >= adapter.itemCount) return false
        binding.programList.scrollToPosition(position)
        adapter.moveCursor(position)
        return true
    }

    /** Beijing time, e.g. "20:05". */
    fun buildStatusClockText(): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        format.timeZone = EpgTimeZones.SHANGHAI_ZONE
        return format.format(Date())
    }

    companion object {
        @JvmStatic
        fun openChannel(context: Context, channelId: Long, channelTitle: String, subtitle: Int? = null) {
            EpgLauncher.openChannel(context, channelId, channelTitle, subtitle)
        }
    }
}

// The ITV home's catch-up screen (missing in the tree), written from its first-commit users: the catch-up tile
// (ItvHomeAction 1) opens it, and ItvCatchupClockTicker keeps its status clock (binding.statusClock,
// buildStatusClockText, clockHandler). Its channels, dates and programmes are the catch-up screen beside it.
package com.dralera.client.ui.itv

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.Gravity
import android.widget.FrameLayout
import app.player.binding.ActivityItvCatchupBinding

class ItvCatchupActivity : CorexCatchupActivity() {
    lateinit var binding: ActivityItvCatchupBinding

    @JvmField
    val clockHandler = Handler(Looper.getMainLooper())

    private val clockTicker = ItvCatchupClockTicker(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityItvCatchupBinding.inflate(layoutInflater)
        addContentView(
            binding.root,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END),
        )
    }

    override fun onResume() {
        super.onResume()
        clockHandler.removeCallbacks(clockTicker)
        clockTicker.run()
    }

    override fun onPause() {
        super.onPause()
        clockHandler.removeCallbacks(clockTicker)
    }

    /** The time of day shown in the status bar, 24-hour. */
    fun buildStatusClockText(): CharSequence = DateFormat.format("HH:mm", System.currentTimeMillis())

    companion object
}

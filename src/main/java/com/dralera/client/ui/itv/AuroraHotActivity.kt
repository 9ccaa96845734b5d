/*
 * Builds a full-screen page in code: a header bar (logo, version, device MAC, clock, network
 * icon), a divider, and a frame that receives a VOD category fragment. On create it sets the
 * network icon, starts the clock ticker and registers a background task that fetches category
 * bundles and opens the first one. The lifecycle observer refreshes the network icon, and scroll
 * events from the recommend list hide or show the header and divider. The ticker shares
 * clockHandler and clock with this activity, and onDestroy removes its pending posts from that
 * handler.
 */
package com.dralera.client.ui.itv

import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import app.network.isEthernet
import app.network.isWifi
import app.api.model.AppContainer
import app.api.model.VodCategoryBundle
import app.box.RequestKind
import app.upgrade.StateRegistry
import app.vod.HomeRecommendScrollListener
import app.vod.VodFragmentFactory

class AuroraHotActivity : BaseActivity(), HomeRecommendScrollListener {
    /**
     * Mirrors the current visibility of topBar and divider, so repeated scroll events in one
     * direction change the views only once.
     */
    private var topChromeHidden = false
    private lateinit var topBar: LinearLayout
    private lateinit var divider: View
    internal lateinit var clock: TextView
    private lateinit var network: ImageView
    @JvmField internal val clockHandler = Handler(Looper.getMainLooper())
    private val clockTicker = AuroraClockTicker(this)

    override fun shouldLockAspect16x9(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContent())
        // Must run after setContentView, because createContent assigns the lateinit network view
        // and reading it earlier would throw.
        updateNetworkIcon()
        clockTicker.run()
        // Captured by the task lambda. It stays null until a fragment is actually committed, so a
        // delivery that returned null (activity finishing or state saved) lets a later delivery
        // try again.
        var categoryId: Long? = null
        val tasks = StateRegistry(lifecycleScope)
        tasks.observe(lifecycle) { updateNetworkIcon() }
        tasks.register("bundles", RequestKind.BACKGROUND) {
            val groups = AppContainer.from(this@AuroraHotActivity).api.getVodBundles()
            // The task may deliver bundles more than once; only open a category the first time.
            if (categoryId == null) {
                categoryId = openFirstCategory(groups)
            }
        }
    }

    fun openFirstCategory(groups: List<VodCategoryBundle>): Long? {
        // Returns null when the activity can no longer safely commit a transaction, since commit
        // after state is saved throws. It also returns null when no bundle qualifies.
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved) return null
        val first = firstBundle(groups) ?: return null
        supportFragmentManager.beginTransaction().replace(R.id.mainContent, VodFragmentFactory.newInstance(first.bundleId, first.bundleName, true)).commit()
        return first.bundleId
    }

    fun firstBundle(groups: List<VodCategoryBundle>): VodCategoryBundle? {
        // Bundles with non-positive ids are dropped, then the lowest sortOrder wins, with ties
        // going to the earlier one. For ids 0, 5, 7 with sortOrder 1, 3, 2, id 0 is removed and 7
        // is chosen. An empty or all-invalid list gives null.
        return groups.filter { it.bundleId > 0 }.minByOrNull { it.sortOrder }
    }

    override fun onDestroy() {
        // Drops ticker posts still queued on the main-looper handler, so none run after the
        // activity is destroyed.
        clockHandler.removeCallbacks(clockTicker)
        super.onDestroy()
    }

    override fun onHomeRecommendScroll(dy: Int) {
        // A positive dy hides the chrome and a negative dy shows it. A dy of 0 leaves it
        // unchanged.
        if (dy > 0 && !topChromeHidden) setTopChromeHidden(true) else if (dy < 0 && topChromeHidden) setTopChromeHidden(false)
    }

    private fun setTopChromeHidden(hidden: Boolean) {
        if (topChromeHidden == hidden) return
        topChromeHidden = hidden
        topBar.visibility = if (hidden) View.GONE else View.VISIBLE
        divider.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    private fun createContent(): View {
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_hot_cinema)
        }
        topBar = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(88)).apply {
                marginStart = dp(22)
                marginEnd = dp(22)
                topMargin = dp(8)
            }
            gravity = Gravity.CENTER_VERTICAL
            orientation = LinearLayout.HORIZONTAL
        }
        val logo = ImageView(this).apply {
            layoutParams = LinearLayout.LayoutParams(dp(232), dp(80)).apply {
                // The negative start margin pulls the logo 20dp left, past the bar's 22dp margin.
                marginStart = -dp(20)
                marginEnd = dp(18)
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.logo_aurora_hot)
        }
        val version = headerText("V6.1.7")
        // Zero width with weight 1 so the MAC text fills the remaining space.
        val macText = headerText(AppContainer.from(this).device.getInfo().mac.replace(":", "").uppercase(), 0)
        macText.layoutParams = (macText.layoutParams as LinearLayout.LayoutParams).apply {
            weight = 1f
        }
        network = ImageView(this).apply {
            layoutParams = LinearLayout.LayoutParams(dp(36), dp(36))
            setImageResource(R.drawable.ic_net_wifi_1)
            translationX = -dp(20).toFloat()
        }
        clock = headerText("--:--").apply {
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply { marginEnd = dp(8) }
            translationX = -dp(20).toFloat()
        }
        topBar.addView(logo)
        topBar.addView(version)
        topBar.addView(macText)
        topBar.addView(clock)
        topBar.addView(network)
        root.addView(topBar)
        divider = DividerView(this).also { root.addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(3))) }
        // Zero height with weight 1 lets the content frame take all height left below the header
        // and the 3dp divider.
        root.addView(FrameLayout(this).apply { id = R.id.mainContent }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    private fun headerText(text: String, w: Int = LinearLayout.LayoutParams.WRAP_CONTENT) = TextView(this).apply {
        layoutParams = LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = dp(18) }
        gravity = Gravity.CENTER_VERTICAL
        this.text = text
        textSize = 24f
        setTextColor(0xffffffff.toInt())
    }

    private fun updateNetworkIcon() {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) cm?.getNetworkCapabilities(cm.activeNetwork) else null
        network.setImageResource(
            when {
                caps?.isEthernet() == true -> R.drawable.ic_net_ethernet
                caps?.isWifi() == true ->
                    when (WifiManager.calculateSignalLevel((getSystemService(WIFI_SERVICE) as? WifiManager)?.connectionInfo?.rssi ?: -100, 3)) {
                        0 -> R.drawable.ic_net_wifi_1
                        1 -> R.drawable.ic_net_wifi_2
                        else -> R.drawable.ic_net_wifi_3
                    }
                else -> R.drawable.ic_net_wifi_1
            }
        )
    }

    /**
     * Scales by display density and truncates. At density 1.5, dp(88) gives 132 and dp(3) gives 4.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}

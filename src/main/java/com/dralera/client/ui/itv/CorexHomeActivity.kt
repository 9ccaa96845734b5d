/*
 * Runs the TV home screen: a row of action cards, a grid of category cards built from VOD bundles,
 * and a live preview card that plays a remembered channel. onCreate inflates the layout, adds the
 * actions, draws placeholder categories at once and redraws them when bundles arrive in the
 * background. onResume starts the preview, either by taking back a player from PlaybackHandoff or
 * by resolving a channel through the content repository; onPause and onDestroy stop it. openLive
 * either hands the running preview player to PlayerActivity or looks up a channel itself, and both
 * paths store the chosen id under "last_channel_id" in the "live_channel_memory" preferences,
 * which the preview reads on its next start. Back presses go through handleHomeBack, which shows a
 * confirm dialog, waits for a second press, or exits at once, depending on AppSettings.
 */
package com.dralera.client.ui.itv

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.api.model.AppContainer
import app.api.model.NoticeItem
import app.api.model.ResponseMapper
import app.api.model.VodCategoryBundle
import app.history.HistoryFavoriteLauncher
import androidx.core.view.ViewCompat
import app.content.LiveTarget
import app.listener.BundleOrderComparator
import app.listener.CategoryOrderComparator
import app.network.isCellular
import app.network.isEthernet
import app.network.isWifi
import app.playback.HomePlaybackRequest
import app.playback.InteractionKeyListener
import app.playback.InteractionTouchListener
import app.playback.PlaybackHandoff
import app.playback.PlaybackOrigin
import app.playback.ViewHelper
import androidx.media3.exoplayer.ExoPlayer
import app.api.model.Channel
import app.api.model.ChannelCategory
import app.upgrade.AppSettings
import app.upgrade.DelayedRunner
import app.upgrade.BackExitMode
import app.upgrade.PeriodicChecker
import app.upgrade.StateRegistry
import app.upgrade.UpgradeChecker
import app.vod.VodDownloadManager
import app.util.ChannelLabelFormatter
import com.dralera.client.BuildConfig
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.search.SearchActivity
import image.ImageViewLoader
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Subclasses change the layout through the open properties below; the defaults give a five-column
 * grid of nine bundle or filler cards plus an after-sales card.
 */
open class CorexHomeActivity : BaseActivity() {
    /**
     * onResume runs a throttled check with this controller, and onDestroy cancels it.
     */
    private val upgradeController = UpgradeChecker(this, true)
    lateinit var topActions: LinearLayout
    private lateinit var categoryGrid: GridLayout
    private lateinit var livePreviewPlayer: PlayerView
    /**
     * Non-null only while a preview is running. openLive clears it after a successful handoff, so
     * that stopLivePreview does not stop or release a player that now belongs to the fullscreen
     * player.
     */
    internal var previewEngine: ExoPlayer? = null
    /**
     * The coroutine that resolves and starts the preview channel; stopLivePreview and a successful
     * handoff cancel it.
     */
    private var previewLoadJob: Job? = null
    internal var previewPrimaryUrl: String? = null
    internal var previewBackupUrl: String? = null
    /**
     * Set by openLive and cleared in onResume and abandonLiveOpen, so only one launch runs at a
     * time.
     */
    private var liveOpening = false
    lateinit var livePreviewLoading: View
    /**
     * elapsedRealtime of the first back press in the double-back mode; 0 means no press is
     * pending.
     */
    private var lastBackPressedToExitAtMs = 0L
    /**
     * Once true, handleHomeBack and showExitConfirmDialog return without doing anything while the
     * activity finishes.
     */
    private var exitRequested = false
    private var exitConfirmDialog: AlertDialog? = null

    /**
     * 0 means no glass image. Any other value replaces the card background in
     * categoryButtonBackgroundRes and roundedBackgroundImage, and createCard then draws no
     * background of its own.
     */
    open val glassButtonRes: Int = 0

    /**
     * When true, every category card swallows DPAD down, not just the cards in the row chosen in
     * renderCategories.
     */
    open val lockCategoryDownNavigation: Boolean = false

    open val uniformIcons: Boolean = false

    open val homeLayoutResId: Int = R.layout.activity_corex_home

    /**
     * The number of bundle cards plus filler cards that buildCategoryItems aims for, before the
     * optional after-sales card.
     */
    open val categoryItemCount: Int = 9

    open val includeAfterSalesCategory: Boolean = true

    /**
     * True only for the four listed application IDs. It is fixed at construction and does not
     * depend on orientation.
     */
    private val isCorexChannel = BuildConfig.APPLICATION_ID in setOf(
        "com.corex.crm",
        "com.corexq.crm",
        "com.pelsatro.htmax",
        "com.pelsatro.htmaxq"
    )

    /**
     * Card height in dp, converted with px in renderCategories. Properties initialize in
     * declaration order, so isCorexChannel already holds its value here.
     */
    open val categoryButtonHeight: Int = if (isCorexChannel) 120 else 150

    /**
     * The most bundles renderCategories passes to buildCategoryItems, after filtering and sorting.
     */
    open val categorySourceItemCount: Int = categoryItemCount

    /**
     * Resolved stream URLs of the preview channel. Index 0 goes to PlayerActivity as the stream
     * URL and index 1 as the backup.
     */
    internal var previewUrls: List<String> = emptyList()
    /**
     * Shows the loading view only while the preview buffers. It is added in startLivePreview and
     * removed both on stop and on handoff, so it never drives the view of a player owned by
     * another screen.
     */
    private val previewStateListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            livePreviewLoading.visibility =
                if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        }
    }
    /**
     * Sent with the handoff request. It is reset to "hls" whenever the preview does not come from
     * a transferred request.
     */
    private var previewStreamType: String = "hls"
    /**
     * -1 means no known channel. openLive tries a handoff only when this is positive.
     */
    internal var previewChannelId: Long = -1L

    /**
     * The date-time and notice tickers share this main-thread handler, and onDestroy removes both
     * of their callbacks from it.
     */
    @JvmField internal val dateTimeHandler = Handler(Looper.getMainLooper())
    @JvmField internal val noticePoll = PeriodicChecker()
    private val noticeTicker = NoticeMarqueeTicker(this)
    /**
     * Time on the first line and date on the second, for example "09:05" over "2024/3/7".
     */
    @JvmField internal val dateTimeFormat = SimpleDateFormat("HH:mm\nyyyy/M/d", Locale.getDefault())
    private val dateTimeTicker = DateTimeTicker(this)
    private val uniformCardIconDp = 72
    /**
     * Ten placeholder titles. buildCategoryItems uses the ones past the number of real bundles to
     * fill empty grid slots.
     */
    val fallbackCategoryNames = listOf("电影", "电视剧", "综艺", "动漫", "体育", "纪录片", "少儿", "音乐", "新闻", "其他")

    /**
     * Three columns in stacked portrait, otherwise five. onCreate reads it to set the grid
     * columns, and renderCategories reads it to place each card.
     */
    open val categoryColumnCount: Int
        get() = if (isStackedPortrait()) 3 else 5

    open val compactCategorySpacing: Boolean
        get() = isCorexChannel

    /**
     * Uses the glass image when one is set, otherwise the drawable named "corex_home_card_bg"
     * looked up at runtime.
     */
    open val categoryButtonBackgroundRes: Int
        get() = if (glassButtonRes != 0) glassButtonRes else channelDrawableRes("corex_home_card_bg")

    open val categoryButtonContentVertical: Boolean
        get() = isStackedPortrait()

    /**
     * Finds a drawable by name in this package at runtime, so each build can supply its own
     * resources under fixed names; returns defaultRes when the name is not found.
     */
    fun channelDrawableRes(name: String, defaultRes: Int = 0): Int {
        val resId = resources.getIdentifier(name, "drawable", packageName)
        return if (resId == 0) defaultRes else resId
    }

    /**
     * True only for the listed application IDs while the current configuration is portrait. It is
     * evaluated on every call, so it follows orientation changes.
     */
    fun isStackedPortrait(): Boolean {
        return BuildConfig.APPLICATION_ID in setOf("com.corex.crm", "com.corexq.crm", "com.pelsatro.iptvpro", "com.pelsatro.iptvpro.q", "com.itv.speedtvq")
            && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Turns the body into a vertical stack: the preview card goes above the actions at full width,
     * and the action row gets a fixed 132dp height.
     */
    private fun configurePortraitLayout() {
        // With three columns and no fixed row count, the grid adds rows as cards are placed.
        categoryGrid.rowCount = GridLayout.UNDEFINED
        val videoCard = findViewById<View>(R.id.live_preview_card)!!
        val body = findViewById<LinearLayout>(R.id.live_body)!!
        body.orientation = LinearLayout.VERTICAL
        body.translationY = 0f
        videoCard.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, px(298)).apply {
            setMargins(px(8), 0, px(8), 0)
        }
        // Keep the preview card at a 16:9 ratio of its width.
        videoCard.addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
            val height = ((right - left) * 0.5625f).roundToInt()
            // Setting layoutParams asks for another layout pass, so the height is set only when it
            // changes; otherwise every pass would start a new one.
            if (height > 0 && videoCard.layoutParams.height != height) {
                videoCard.layoutParams = videoCard.layoutParams.apply { this.height = height }
            }
        }
        topActions.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, px(132)).apply {
            topMargin = px(16)
        }
    }

    /**
     * Clears the grid and builds it again. onCreate calls it with an empty list so placeholders
     * show at once, then again with the fetched bundles.
     */
    open fun renderCategories(bundles: List<VodCategoryBundle>) {
        categoryGrid.removeAllViews()
        // Drops bundles with a non-positive id or a blank name, orders the rest with
        // BundleOrderComparator, and keeps at most categorySourceItemCount of them.
        val visibleCategories = buildCategoryItems(
            bundles
                .filter { it.bundleId > 0L && it.bundleName.isNotBlank() }
                .sortedWith(BundleOrderComparator())
                .take(categorySourceItemCount)
        )
        visibleCategories.forEachIndexed { index, entry ->
            val lockedCategory = !ResponseMapper.parseUserInfo().showVodLogo &&
                entry.action in setOf(CategoryAction.LIVE, CategoryAction.CATCHUP, CategoryAction.VOD)
            val showCategoryIcon = !lockedCategory
            val card = FrameLayout(this).apply {
                id = View.generateViewId()
                layoutParams = GridLayout.LayoutParams().apply {
                    // Width 0 leaves the card's width to the column spec from ItvViewHelpers.
                    width = 0
                    height = px(categoryButtonHeight)
                    // Example with five columns: index 7 goes to column 7 % 5 = 2 and row 7 / 5 =
                    // 1.
                    columnSpec = ItvViewHelpers.gridSpanSpec(index % categoryColumnCount)
                    rowSpec = GridLayout.spec(index / categoryColumnCount)
                    // With compact spacing, rows after the first get no top margin, so only the
                    // first row keeps the 24dp gap above it.
                    setMargins(px(8), px(if (compactCategorySpacing && index / categoryColumnCount > 0) 0 else 24), px(8), px(24))
                }
                isFocusable = true
                isFocusableInTouchMode = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ViewHelper.disableFocusHighlight(this)
                // Chooses the cards that must not move focus down. In stacked portrait this is the
                // last row: 10 items in 3 columns gives (10 − 1) / 3 = 3, so row 3. Otherwise it
                // is row 1, the second row.
                if (
                    lockCategoryDownNavigation ||
                    if (isStackedPortrait()) {
                        index / categoryColumnCount == (visibleCategories.size - 1) / categoryColumnCount
                    } else {
                        index / categoryColumnCount == 1
                    }
                ) {
                    // Pointing down-focus at the card itself, and consuming the DPAD down press,
                    // keeps focus from leaving the grid downward.
                    nextFocusDownId = id
                    setOnKeyListener { _, keyCode, event ->
                        keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN
                    }
                }
                background = getDrawable(categoryButtonBackgroundRes)
                clipChildren = false
                ItvViewHelpers.disableFrameClipToOutline(this)
                // VOD entries with a bundle open that bundle. Filler entries have no bundle and
                // open openVodHome, which picks the first bundle that has a valid category.
                setOnClickListener {
                    when (entry.action) {
                        CategoryAction.VOD -> {
                            val bundle = entry.bundle
                            if (bundle == null) openVodHome() else openVodBundle(bundle)
                        }
                        CategoryAction.LIVE -> openLive()
                        CategoryAction.CATCHUP ->
                            startActivity(Intent(this@CorexHomeActivity, CorexCatchupActivity::class.java))
                        CategoryAction.AFTER_SALES ->
                            startActivity(Intent(this@CorexHomeActivity, CorexAfterSalesActivity::class.java))
                        CategoryAction.SETTINGS -> startActivity(
                            Intent(this@CorexHomeActivity, MainActivity::class.java)
                                .putExtra("extra_open_settings_menu", true)
                                .putExtra("extra_return_to_itv_home", true)
                        )
                        CategoryAction.SHARE_DEVICE ->
                            startActivity(Intent(this@CorexHomeActivity, CorexShareDeviceActivity::class.java))
                        else -> Unit
                    }
                }
            }
            // Icon and title sit side by side, or stack when categoryButtonContentVertical is
            // true, as in stacked portrait.
            val content = LinearLayout(this).apply {
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER)
                gravity = Gravity.CENTER
                orientation = if (categoryButtonContentVertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            }
            if (showCategoryIcon) {
                val icon = newIconView().apply {
                    layoutParams = LinearLayout.LayoutParams(px(64), px(64)).apply {
                        if (categoryButtonContentVertical) {
                            // In a vertical layout the margin falls below the icon, between it and
                            // the title; in a horizontal layout it falls on both sides of the
                            // icon.
                            bottomMargin = px(if (isStackedPortrait()) 4 else 12)
                        } else {
                            leftMargin = px(22)
                            rightMargin = px(18)
                        }
                    }
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
                // The local resource is set first, and a non-blank remote image then loads over
                // it; a card with neither keeps an empty icon.
                entry.localIcon?.let { icon.setImageResource(it) }
                entry.imageUrl
                    ?.takeIf { it.isNotBlank() }
                    ?.let { photo -> ImageViewLoader.load(icon, photo) { } }
                content.addView(icon)
            }
            // In a horizontal layout the title takes weight 1, so it fills the width left beside
            // the icon.
            val title = TextView(this).apply {
                layoutParams = if (categoryButtonContentVertical) {
                    LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                } else {
                    LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f)
                }
                gravity = if (categoryButtonContentVertical) {
                    Gravity.CENTER
                } else if (showCategoryIcon) {
                    Gravity.CENTER_VERTICAL
                } else {
                    Gravity.CENTER
                }
                text = entry.title
                textSize = if (isStackedPortrait()) 22f else 28f
                setTextColor(Color.WHITE)
            }
            content.addView(title)
            card.addView(content)
            // Called after the content is added, so the focus border becomes the last child and
            // draws above it.
            applyImageFocusStyle(card)
            categoryGrid.addView(card)
        }
    }

    /**
     * Runs in onCreate after search and history are added, so anything added here goes to the end
     * of topActions.
     */
    open fun configureAdditionalHomeActions() {
        // Device profiles can append actions after the base Home layout is built.
    }

    /**
     * Converts dp to pixels with rounding. Example: 24dp at density 1.5 gives 36px.
     */
    fun px(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

    /**
     * Changes the params it is given by adding 8dp to the left and right margins, so passing the
     * same object twice adds the margins twice.
     */
    fun createCard(params: LinearLayout.LayoutParams, onClick: () -> Unit): FrameLayout {
        return FrameLayout(this).apply {
            params.setMargins(params.leftMargin + px(8), params.topMargin, params.rightMargin + px(8), params.bottomMargin)
            layoutParams = params
            isFocusable = true
            isFocusableInTouchMode = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ViewHelper.disableFocusHighlight(this)
            setOnClickListener { onClick() }
            // With a glass button the background is drawn by the rounded image instead.
            background = if (glassButtonRes == 0) {
                channelDrawableRes("corex_home_card_bg").takeIf { it != 0 }?.let { getDrawable(it) }
            } else {
                null
            }
            clipChildren = false
            ItvViewHelpers.disableFrameClipToOutline(this)
        }
    }

    /**
     * Adds an equal-weight card to topActions with a rounded background and an icon above the
     * title; cards appear in the order of calls.
     */
    fun addImageAction(
        title: String,
        bg: Int,
        icon: Int,
        imageUrl: String? = null,
        onClick: () -> Unit
    ) {
        val card = createCard(LinearLayout.LayoutParams(0, MATCH_PARENT, 1f), onClick)
        card.addView(roundedBackgroundImage(bg))
        card.addView(
            verticalCardContent(
                title = title,
                iconRes = icon,
                iconSizeDp = if (isStackedPortrait()) 48 else 78,
                textSizeSp = if (isStackedPortrait()) 20 else 26,
                iconTopMarginDp = 8,
                imageUrl = imageUrl
            )
        )
        applyImageFocusStyle(card)
        topActions.addView(card)
    }

    /**
     * Same as addImageAction, with no remote image.
     */
    fun addHorizontalImageAction(
        title: String,
        bg: Int,
        icon: Int,
        onClick: () -> Unit
    ) {
        addImageAction(title, bg, icon, null, onClick)
    }

    /**
     * In stacked portrait, search and history become two separate cards in the action row.
     * Otherwise they share one column of that row as two half-height buttons. animateEntry
     * reverses their order.
     */
    fun addSplitImageAction(animateEntry: Boolean = false) {
        if (isStackedPortrait()) {
            val leftAction = {
                addHorizontalImageAction(
                    getString(R.string.home_search),
                    channelDrawableRes("corex_home_search_bg"),
                    channelDrawableRes("corex_home_search")
                ) { startActivity(Intent(this, SearchActivity::class.java)) }
            }
            val rightAction = {
                addHorizontalImageAction(
                    getString(R.string.home_history),
                    channelDrawableRes("corex_home_history_bg"),
                    channelDrawableRes("corex_home_history")
                ) { HistoryFavoriteLauncher.start(this) }
            }
            if (animateEntry) {
                rightAction()
                leftAction()
            } else {
                leftAction()
                rightAction()
            }
            return
        }
        // Weight 1 gives this column the same width as one addImageAction card.
        topActions.addView(
            LinearLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(0, MATCH_PARENT, 1f)
                orientation = LinearLayout.VERTICAL
                // The key, label, imageUrl and payload fields hold the title, the background
                // drawable name, the icon drawable name and the click action.
                val entries = listOf(
                    ItvHomeEntry(
                        getString(R.string.home_search),
                        "corex_home_search_bg",
                        "corex_home_search",
                        { startActivity(Intent(this@CorexHomeActivity, SearchActivity::class.java)) }
                    ),
                    ItvHomeEntry(
                        getString(R.string.home_history),
                        "corex_home_history_bg",
                        "corex_home_history",
                        { HistoryFavoriteLauncher.start(this@CorexHomeActivity) }
                    )
                )
                val orderedEntries = if (animateEntry) entries.asReversed() else entries
                orderedEntries.forEachIndexed { index, entry ->
                    addView(
                        createImageButton(
                            title = entry.key,
                            bgRes = channelDrawableRes(entry.label),
                            iconRes = channelDrawableRes(entry.imageUrl),
                            weight = 0.5f,
                            topDp = 0,
                            bottomDp = if (index == 0) 16 else 0,
                            action = { entry.payload.invoke() }
                        )
                    )
                }
            }
        )
    }

    /**
     * With uniformIcons, icons use BitmapFitImageView instead of a plain ImageView.
     */
    private fun newIconView(): ImageView {
        return if (uniformIcons) BitmapFitImageView(this) else ImageView(this)
    }

    /**
     * Fills the card and clips the image to a rounded outline with a 15dp radius; a glass image,
     * when set, replaces bgRes.
     */
    private fun roundedBackgroundImage(bgRes: Int): ImageView {
        return ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(if (glassButtonRes != 0) glassButtonRes else bgRes)
            outlineProvider = RoundedButtonOutlineProvider(15f * resources.displayMetrics.density, 0)
            ItvViewHelpers.enableImageClipToOutline(this)
        }
    }

    /**
     * The preview card opens live playback on click and on a DPAD center or Enter key-down.
     */
    private fun setupLivePreviewCard() {
        val card = findViewById<View>(R.id.live_preview_card)!!
        card.isFocusableInTouchMode = false
        card.setOnClickListener { openLive() }
        card.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                openLive()
                true
            } else {
                false
            }
        }
        // The mask shows only while the card has focus outside touch mode, so it marks key focus
        // and not taps.
        card.setOnFocusChangeListener { view, hasFocus ->
            findViewById<View>(R.id.live_preview_mask)!!.visibility =
                if (hasFocus && !view.isInTouchMode) View.VISIBLE else View.GONE
        }
    }

    // <editor-fold defaultstate="collapsed" desc="事件处理">
    fun openLive() {
        // Blocks repeat launches from double clicks or key repeats. The flag is cleared in
        // onResume, or when a lookup finds no channel or no URLs.
        if (liveOpening) return
        liveOpening = true
        // Reads the engine and channel into locals before deciding, because a successful handoff
        // clears the fields.
        val engine = previewEngine
        val channelId = previewChannelId
        // A handoff is tried only when a preview engine exists and its channel is known; otherwise
        // the path below resolves a channel from scratch.
        if (engine != null && channelId > 0L) {
            // Hand the running preview player over to the fullscreen player.
            val transferredPlayer = PlaybackHandoff.deferHandoff(
                HomePlaybackRequest(
                    engine = engine,
                    homePlayerView = livePreviewPlayer,
                    channelId = channelId,
                    sourceUrls = previewUrls,
                    streamType = previewStreamType,
                    origin = PlaybackOrigin.FULLSCREEN,
                    primaryChannelUrl = previewPrimaryUrl,
                    backupChannelUrl = previewBackupUrl
                )
            )
            // Once the player has been deferred to the handoff, the preview lets go of it: the
            // load job is cancelled, the listener removed and the field cleared. The later onPause
            // then finds no engine to release.
            if (transferredPlayer) {
                val returnChannelId = previewChannelId
                val returnChannelUrls = previewUrls
                previewLoadJob?.cancel()
                previewLoadJob = null
                engine.removeListener(previewStateListener)
                previewEngine = null
                if (returnChannelId > 0L) {
                    // commit writes synchronously, so the id is stored before PlayerActivity
                    // starts.
                    getSharedPreferences("live_channel_memory", Context.MODE_PRIVATE).edit()
                        .putLong("last_channel_id", returnChannelId).commit()
                }
                // Passes the preview's resolved URLs, index 0 and 1, and its source URLs, so the
                // fullscreen player starts on the same channel.
                PlayerActivity.launchPlayer(
                    context = this,
                    target = LiveTarget(returnChannelId),
                    title = "直播",
                    streamUrl = returnChannelUrls.getOrNull(0),
                    backupUrl = returnChannelUrls.getOrNull(1),
                    primarySourceUrl = previewPrimaryUrl,
                    backupSourceUrl = previewBackupUrl
                )
                return
            }
        }
        // Without a handoff the preview engine is released before a new channel is resolved.
        stopLivePreview()
        lifecycleScope.launch {
            val lastChannelId = getSharedPreferences("live_channel_memory", Context.MODE_PRIVATE)
                .getLong("last_channel_id", -1L)
                .takeIf { it > 0L }
            val repository = AppContainer.get(this@CorexHomeActivity).contentRepository
            val channels = repository.getChannelPartitions().flatMap { it.categories }
            // Searches in two passes. First it looks for the remembered channel in any unlocked
            // category; if none matches, it takes the first channel of the first unlocked category
            // that has any. If both passes fail, the open is abandoned.
            val target = channels.firstNotNullOfOrNull { category ->
                category.selectChannel(lastChannelId)
            }
                ?: channels.firstNotNullOfOrNull { category ->
                    category.selectChannel(null)
                }
                ?: run {
                    abandonLiveOpen()
                    return@launch
                }
            val urls = repository.resolveLiveStreamUrls(target)
            // A channel with no resolvable URL cannot play, so the open is abandoned and the
            // preview comes back.
            if (urls.isEmpty()) {
                abandonLiveOpen()
                return@launch
            }
            // The chosen channel becomes the remembered one for the next preview and the next
            // open.
            getSharedPreferences("live_channel_memory", Context.MODE_PRIVATE).edit()
                .putLong("last_channel_id", target.id).commit()
            PlayerActivity.launchPlayer(
                context = this@CorexHomeActivity,
                target = LiveTarget(target.id),
                title = target.name,
                streamUrl = urls.getOrNull(0),
                backupUrl = urls.getOrNull(1),
                primarySourceUrl = target.streamUrl,
                backupSourceUrl = target.backupUrl
            )
        }
    }

    /**
     * Clears the guard and restarts the preview only while resumed. The lookup may end after the
     * activity has paused, and onResume then starts the preview itself.
     */
    private fun abandonLiveOpen() {
        liveOpening = false
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) startLivePreview()
    }

    /**
     * Fetches bundles and opens the first one that has at least one category with a positive id
     * and a non-blank name; if there is none, nothing happens.
     */
    fun openVodHome() {
        lifecycleScope.launch {
            val bundle = AppContainer.get(this@CorexHomeActivity).api
                .getVodBundles()
                .firstOrNull { bundle ->
                    bundle.categories.any { it.id > 0L && it.name.isNotBlank() }
                }
                ?: return@launch
            openVodBundle(bundle)
        }
    }

    /**
     * The first category with a positive id and a non-blank name, in list order, becomes the
     * initial category. If there is none, only the bundle id is sent.
     */
    fun openVodBundle(bundle: VodCategoryBundle) {
        val initialCategoryId = bundle.categories
            .firstOrNull { it.id > 0L && it.name.isNotBlank() }
            ?.id
        startActivity(
            Intent(this, MainActivity::class.java)
                .putExtra("extra_open_vod_bundle_id", bundle.bundleId)
                .apply {
                    if (initialCategoryId != null) {
                        putExtra("extra_open_vod_category_id", initialCategoryId)
                    }
                }
                .putExtra("extra_return_to_itv_home", true)
        )
    }
    // </editor-fold>

    private fun startLivePreview() {
        // Returns at once when a preview is running, so repeated onResume calls never create a
        // second engine.
        if (previewEngine != null) return
        // When the handoff allows it, the player given to the fullscreen screen is taken back with
        // its channel and URLs, so playback continues without reloading.
        val transferredRequest = if (PlaybackHandoff.isHandoffAllowed()) {
            PlaybackHandoff.transferPlayer(PlaybackOrigin.HOME, livePreviewPlayer, null)
        } else {
            null
        }
        // The channel id comes from the transferred request, else from the remembered id, else -1.
        previewChannelId = transferredRequest?.channelId
            ?: getSharedPreferences("live_channel_memory", Context.MODE_PRIVATE)
                .getLong("last_channel_id", -1L).takeIf { it > 0L } ?: -1L
        previewUrls = transferredRequest?.sourceUrls ?: emptyList()
        previewPrimaryUrl = transferredRequest?.primaryChannelUrl
        previewBackupUrl = transferredRequest?.backupChannelUrl
        previewStreamType = transferredRequest?.streamType ?: "hls"
        // If the engine cannot be built, the error is logged and previewEngine stays null, so the
        // next onResume tries again.
        val engine = try {
            transferredRequest?.engine ?: ChannelLabelFormatter.createPlayerEngine(applicationContext)
        } catch (exception: Exception) {
            Log.e("CorexHomeActivity", "Unable to create home preview player", exception)
            livePreviewLoading.visibility = View.GONE
            return
        }
        previewEngine = engine
        livePreviewLoading.visibility = View.VISIBLE
        // The preview plays on a media3 ExoPlayer, as the fullscreen player does.
        val hlsPlayer = engine
        val player = hlsPlayer as? Player
        livePreviewPlayer.player = player
        hlsPlayer.addListener(previewStateListener)
        // A transferred player already has its media, so only the loading view is synced to its
        // state and playback resumes.
        if (transferredRequest != null) {
            livePreviewLoading.visibility =
                if (player?.playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            hlsPlayer.play()
            return
        }
        // Without a transfer, the channel is resolved the same two-pass way as in openLive,
        // starting from previewChannelId.
        previewLoadJob = lifecycleScope.launch {
            val repository = AppContainer.get(this@CorexHomeActivity).contentRepository
            val channels = repository.getChannelPartitions().flatMap { it.categories }
            val target = channels.firstNotNullOfOrNull { category ->
                category.selectChannel(previewChannelId)
            } ?: channels.firstNotNullOfOrNull { category ->
                category.selectChannel(null)
            } ?: return@launch
            val urls = repository.resolveLiveStreamUrls(target)
            if (urls.isEmpty()) {
                // The preview is stopped only if this engine is still the current one, so a newer
                // preview is not torn down.
                if (previewEngine === engine) stopLivePreview()
                return@launch
            }
            // If a stop, a handoff or a newer start replaced previewEngine while this coroutine
            // was suspended, its result is dropped.
            if (previewEngine !== engine) return@launch
            previewChannelId = target.id
            previewUrls = urls
            previewPrimaryUrl = target.streamUrl
            previewBackupUrl = target.backupUrl
            ChannelLabelFormatter.playUrl(engine, urls.getOrNull(0) ?: return@launch)
        }
    }

    /**
     * Can run more than once, since each step checks for null. The view is detached before release
     * so it never points at a released player.
     */
    private fun stopLivePreview() {
        previewLoadJob?.cancel()
        previewLoadJob = null
        if (previewEngine != null) livePreviewPlayer.player = null
        previewEngine?.removeListener(previewStateListener)
        previewEngine?.stop()
        previewEngine?.release()
        previewEngine = null
        previewUrls = emptyList()
        previewPrimaryUrl = null
        previewBackupUrl = null
        livePreviewLoading.visibility = View.GONE
    }

    /**
     * Example with 3 bundles and categoryItemCount 9: the fallback names after the first 3 give 7,
     * of which 6 are taken, so 3 + 6 items, plus the after-sales card, make 10 cards.
     */
    open fun buildCategoryItems(sorted: List<VodCategoryBundle>): List<CategoryItem> {
        // When a bundle has no image of its own, it uses the image of its first category as
        // ordered by CategoryOrderComparator.
        val bundledItems = sorted.map { bundle ->
            CategoryItem(
                bundle.bundleName,
                bundle,
                bundle.imageUrl ?: bundle.categories
                    .sortedWith(CategoryOrderComparator())
                    .firstOrNull()
                    ?.imageUrl
            )
        }
        // Fill the remaining slots with the placeholder names not already covered by real bundles.
        val fillerItems = fallbackCategoryNames
            .drop(sorted.size)
            .take(categoryItemCount - sorted.size)
            .map { CategoryItem(it, null, null) }
        // The after-sales card always comes last, with a local icon and the AFTER_SALES action.
        return bundledItems + fillerItems + if (includeAfterSalesCategory) {
            listOf(
                CategoryItem(
                    getString(R.string.home_after_sales),
                    null,
                    null,
                    channelDrawableRes("corex_home_after_sales"),
                    CategoryAction.AFTER_SALES
                )
            )
        } else {
            emptyList()
        }
    }

    /**
     * Builds the same kind of card as addImageAction but returns it without adding it anywhere;
     * the caller supplies the params and places the view.
     */
    fun createHorizontalImageAction(
        title: String,
        backgroundRes: Int,
        iconRes: Int,
        params: LinearLayout.LayoutParams,
        imageUrl: String? = null,
        onClick: () -> Unit
    ): View {
        return createCard(params, onClick).apply {
            addView(roundedBackgroundImage(backgroundRes))
            addView(
                verticalCardContent(
                    title = title,
                    iconRes = iconRes,
                    iconSizeDp = 64,
                    textSizeSp = 22,
                    iconTopMarginDp = 4,
                    imageUrl = imageUrl
                )
            )
            applyImageFocusStyle(this)
        }
    }

    /**
     * The default for showIcon reads the user info at each call, so a change in showVodLogo shows
     * on cards built later.
     */
    fun verticalCardContent(
        title: String,
        iconRes: Int,
        iconSizeDp: Int,
        textSizeSp: Int,
        iconTopMarginDp: Int,
        imageUrl: String? = null,
        showIcon: Boolean = ResponseMapper.parseUserInfo().showVodLogo
    ): LinearLayout {
        return LinearLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER)
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            if (showIcon) {
                // With uniformIcons, outside stacked portrait, every icon is 72dp whatever size
                // the caller asked for.
                val iconSize = if (uniformIcons && !isStackedPortrait()) {
                    uniformCardIconDp
                } else {
                    iconSizeDp
                }
                addView(
                    newIconView().apply {
                        layoutParams = LinearLayout.LayoutParams(px(iconSize), px(iconSize)).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        // A non-blank remote URL takes precedence over iconRes.
                        if (imageUrl != null && imageUrl.isNotBlank()) {
                            ImageViewLoader.load(this, imageUrl) { }
                        } else {
                            setImageResource(iconRes)
                        }
                    }
                )
            }
            addView(
                TextView(this@CorexHomeActivity).apply {
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        // The gap above the title applies only when an icon is shown above it.
                        topMargin = if (showIcon) px(iconTopMarginDp) else 0
                    }
                    gravity = Gravity.CENTER
                    text = title
                    textSize = textSizeSp.toFloat()
                    setTextColor(Color.WHITE)
                }
            )
        }
    }

    /**
     * A height of 0 with a weight lets the two buttons share the column's height. showIcon is
     * forced on, whatever the user info says.
     */
    private fun createImageButton(
        title: String,
        bgRes: Int,
        iconRes: Int,
        weight: Float,
        topDp: Int,
        bottomDp: Int,
        action: () -> Unit
    ): View {
        return createCard(
            LinearLayout.LayoutParams(MATCH_PARENT, 0, weight).apply {
                setMargins(0, px(topDp), 0, px(bottomDp))
            },
            action
        ).apply {
            addView(roundedBackgroundImage(bgRes))
            addView(
                verticalCardContent(
                    title = title,
                    iconRes = iconRes,
                    iconSizeDp = 64,
                    textSizeSp = 22,
                    iconTopMarginDp = 4,
                    showIcon = true
                )
            )
            applyImageFocusStyle(this)
        }
    }

    /**
     * Only a FrameLayout gets the border child. This replaces any focus listener the view already
     * had, so it must not be applied to a view whose focus listener matters.
     */
    fun applyImageFocusStyle(view: View) {
        val border = View(this).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            background = ItvViewHelpers.loadActivityDrawable(this@CorexHomeActivity)
            visibility = View.GONE
            isClickable = false
            isFocusable = false
        }
        (view as? FrameLayout)?.addView(border)
        view.setOnFocusChangeListener { v, hasFocus ->
            v.animate().cancel()
            border.animate().cancel()
            if (hasFocus && !v.isInTouchMode) {
                border.visibility = View.VISIBLE
                // Key focus grows the card by 1.5% in 80ms, and losing focus shrinks it back in
                // 70ms.
                v.animate().scaleX(1.015f).scaleY(1.015f).setDuration(80).start()
            } else {
                border.visibility = View.GONE
                v.animate().scaleX(1f).scaleY(1f).setDuration(70).start()
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="生命周期/退出处理">

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must come before the lookups below, and topActions must be set before the
        // addImageAction calls.
        super.onCreate(savedInstanceState)
        setContentView(homeLayoutResId)
        // Routes the back press through handleHomeBack instead of the default finish.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleHomeBack()
                }
            }
        )
        topActions = findViewById(R.id.top_actions)!!
        categoryGrid = findViewById(R.id.category_grid)!!
        // The column count is set before renderCategories places any cards.
        categoryGrid.columnCount = categoryColumnCount
        if (isStackedPortrait()) configurePortraitLayout()
        if (compactCategorySpacing) {
            (categoryGrid.layoutParams as ViewGroup.MarginLayoutParams).topMargin = px(14)
        }
        livePreviewPlayer = findViewById(R.id.live_preview_player)!!
        livePreviewLoading = findViewById(R.id.progress_loading)!!

        // Both tickers start here, and onDestroy removes their callbacks from dateTimeHandler.
        dateTimeTicker.run()
        noticeTicker.run()
        val userName = findViewById<TextView>(R.id.user_name)!!
        AppContainer.launchSafely(lifecycleScope) { AppContainer.get(this@CorexHomeActivity).accountRepository.refreshMe() }
        AppContainer.observe(this, AppContainer.get(this).sessionMonitor, HomeEventHandler(this, 0)::invoke)
        // Shows the device MAC without colons, in upper case, for example "aa:bb:cc:01:02:03"
        // becomes "AABBCC010203".
        userName.text = AppContainer.get(this).device.getInfo()
            .mac
            .replace(":", "")
            .uppercase(Locale.ROOT)

        setupLivePreviewCard()

        // Cards appear in call order: live, VOD and catchup, then search and history, then any
        // actions a subclass adds.
        addImageAction(
            getString(R.string.home_live),
            channelDrawableRes("corex_home_live_bg"),
            channelDrawableRes("corex_home_live"),
            onClick = { openLive() }
        )
        addImageAction(
            getString(R.string.home_vod),
            channelDrawableRes("corex_home_vod_bg"),
            channelDrawableRes("corex_home_vod"),
            onClick = { openVodHome() }
        )
        addImageAction(
            getString(R.string.home_catchup),
            channelDrawableRes("corex_home_catchup_bg"),
            channelDrawableRes("corex_home_catchup"),
            onClick = { startActivity(Intent(this, CorexCatchupActivity::class.java)) }
        )
        addSplitImageAction()
        configureAdditionalHomeActions()

        // Posting waits until the view is attached and laid out, so first focus lands on the
        // preview card.
        findViewById<View>(R.id.live_preview_card)!!.post {
            findViewById<View>(R.id.live_preview_card)!!.requestFocus()
        }
        // Drawing the placeholder grid at once keeps the screen filled until the bundles arrive.
        renderCategories(emptyList())
        val stateRegistry = StateRegistry(lifecycleScope)
        // Refreshes the notice marquee through StateRegistry, which observes the lifecycle.
        stateRegistry.observe(lifecycle) { refreshSystemNoticeMarquee() }
        // Loads the bundles in the background and then redraws the grid with them.
        stateRegistry.enqueueBackground("bundles") {
            renderCategories(AppContainer.get(this@CorexHomeActivity).api.getVodBundles())
        }
        VodDownloadManager.getInstance(this).resumePending()
    }

    @Override
    override fun onResume() {
        super.onResume()
        // Returning from the player or another screen clears any launch guard left set by
        // openLive.
        liveOpening = false
        startLivePreview()
        UpgradeChecker.throttledCheck(upgradeController)
    }

    @Override
    override fun onPause() {
        // The preview is released while the activity is paused and rebuilt in onResume.
        stopLivePreview()
        super.onPause()
    }

    @Override
    override fun onDestroy() {
        // Cancels the upgrade check, removes the ticker callbacks and releases any preview still
        // held.
        upgradeController.cancel()
        dateTimeHandler.removeCallbacks(dateTimeTicker)
        dateTimeHandler.removeCallbacks(noticeTicker)
        stopLivePreview()
        super.onDestroy()
    }

    @Override
    override fun onBackPressed() {
        handleHomeBack()
    }

    /**
     * Three modes. With exit confirm the dialog is shown. Any mode other than double back exits at
     * once. Double back exits only on a second press within 1500ms.
     */
    fun handleHomeBack() {
        if (exitRequested || isFinishing || isDestroyed) return
        if (AppSettings.isExitConfirm(this)) {
            AppContainer.schedule(lifecycleScope, 15000L) {
                AppContainer.get(this@CorexHomeActivity).contentRepository.getChannelPartitions()
            }
            showExitConfirmDialog()
            return
        }
        if (AppSettings.getExitAppBehavior(this) != BackExitMode.DOUBLE_BACK) {
            exitHomeApplication()
            return
        }
        val now = SystemClock.elapsedRealtime()
        // Example: a press at 10000ms and another at 11200ms differ by 1200, so the app exits. A
        // second press at 12000ms differs by 2000, so a toast shows and the window starts again
        // from 12000.
        if (now - lastBackPressedToExitAtMs <= 1500L) {
            lastBackPressedToExitAtMs = 0L
            exitHomeApplication()
        } else {
            lastBackPressedToExitAtMs = now
            Toast.makeText(this@CorexHomeActivity, getString(R.string.exit_app_toast), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Does nothing while the app is exiting or while the dialog is already showing, so repeated
     * back presses do not stack dialogs.
     */
    private fun showExitConfirmDialog() {
        if (exitRequested || isFinishing || isDestroyed) return
        if (exitConfirmDialog?.isShowing == true) return
        val titleView = TextView(this).apply {
            text = getString(R.string.exit_confirm)
            gravity = Gravity.CENTER
            setPadding(0, 28, 0, 8)
            textSize = 24f
        }
        // The dismiss listener clears the reference, so the next back press can build a new
        // dialog.
        exitConfirmDialog = AlertDialog.Builder(this)
            .setCustomTitle(titleView)
            .setMessage(buildExitConfirmAccountInfoBodyText())
            .setPositiveButton(R.string.exit) { _, _ -> exitHomeApplication() }
            .setNegativeButton(R.string.direct_back, null)
            .setOnDismissListener { exitConfirmDialog = null }
            .create()
        // The buttons exist only after show, so restyling happens in the show listener: the window
        // is 528dp wide, the message gets larger start-aligned text, and the button bar is
        // centred.
        exitConfirmDialog?.setOnShowListener {
            (exitConfirmDialog?.window)?.setLayout((528f * resources.displayMetrics.density).roundToInt(), WRAP_CONTENT)
            exitConfirmDialog?.findViewById<TextView>(android.R.id.message)?.apply {
                textSize = 19f
                gravity = Gravity.START
                setPadding((19f * resources.displayMetrics.density).roundToInt(), paddingTop, (19f * resources.displayMetrics.density).roundToInt(), paddingBottom)
            }
            // Holds one background refresher per bound button. Every touch or key-down on either
            // button runs both, so the highlight follows the press or focus.
            val formattedDialogs = mutableListOf<() -> Unit>()
            (exitConfirmDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.parent as? LinearLayout)?.let { parentContainer ->
                parentContainer.gravity = Gravity.CENTER
                val negativeButton =
                    exitConfirmDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
                val positiveButton = exitConfirmDialog?.getButton(DialogInterface.BUTTON_POSITIVE)

                // 隐藏除确认/取消按钮以外的其他子视图
                for (i in 0 until parentContainer.childCount) {
                    parentContainer.getChildAt(i).let { button ->
                        if (button !== negativeButton && button !== positiveButton) {
                            button.visibility = View.GONE
                        }
                    }
                }

                // Both buttons get a fixed 180dp width with no weight, so they stay the same size
                // and centred.
                listOf(negativeButton, positiveButton).forEach { button ->
                    button?.apply {
                        minWidth = (180f * parentContainer.resources.displayMetrics.density).roundToInt()
                        textSize = 25f
                        (layoutParams as? LinearLayout.LayoutParams)?.apply {
                            width = (180f * parentContainer.resources.displayMetrics.density).roundToInt()
                            weight = 0f
                            layoutParams = this
                        }
                    }
                }
            }

            fun bindButton(button: Button?) {
                val current = button ?: return
                current.isAllCaps = false
                current.applyExitConfirmButtonFocusStyle().also(formattedDialogs::add)
                // Consumes every touch to control the pressed state itself, and clicks only when
                // the finger lifts inside the button.
                current.setOnTouchListener { view, event ->
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> view.isPressed = true
                        MotionEvent.ACTION_UP -> {
                            view.isPressed = false
                            if (event.x in 0f..view.width.toFloat() && event.y in 0f..view.height.toFloat()) {
                                view.performClick()
                            }
                        }

                        MotionEvent.ACTION_CANCEL -> view.isPressed = false
                    }
                    formattedDialogs.forEach { it() }
                    true
                }
                // Returns false so the default key handling, such as clicking and moving focus,
                // still runs after the refresh.
                current.setOnKeyListener { _, _, event ->
                    if (event.action == KeyEvent.ACTION_DOWN) formattedDialogs.forEach { it() }
                    false
                }
            }

            bindButton(exitConfirmDialog?.getButton(DialogInterface.BUTTON_POSITIVE))
            bindButton(exitConfirmDialog?.getButton(DialogInterface.BUTTON_NEGATIVE))
            // Focus starts on the exit button.
            exitConfirmDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.requestFocus()
        }

        exitConfirmDialog?.show()
        // The rounded background is set after show, using the bg_card colour and a 15dp radius.
        exitConfirmDialog?.window?.setBackgroundDrawable(
            GradientDrawable().apply {
                cornerRadius = 15f * resources.displayMetrics.density
                setColor(ContextCompat.getColor(this@CorexHomeActivity, R.color.bg_card))
            }
        )
    }

    /**
     * Makes the button focusable, clears its tint and background, and returns a refresher. It also
     * installs that refresher as the button's focus listener.
     */
    private fun Button.applyExitConfirmButtonFocusStyle(): () -> Unit {
        isFocusable = true
        isFocusableInTouchMode = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewHelper.disableFocusHighlight(this)
        }
        ViewCompat.setBackgroundTintList(this, null)
        // Cuts vertical padding to a third, for example 12px becomes 4px.
        setPadding(paddingLeft, paddingTop / 3, paddingRight, paddingBottom / 3)
        setBackgroundResource(android.R.color.transparent)
        val refresh: () -> Unit = {
            setBackgroundResource(
                if (isPressed || (isFocused && !isInTouchMode)) {
                    R.drawable.btn_form_floating
                } else {
                    android.R.color.transparent
                }
            )
        }
        setOnFocusChangeListener { _, _ -> refresh() }
        return refresh
    }

    private fun buildExitConfirmAccountInfoBodyText(): CharSequence {
        return AppContainer.formatText(this, "\u3000".repeat(5))
    }

    private fun exitHomeApplication() {
        // Set first, so that back presses arriving during the finish are ignored.
        exitRequested = true
        exitConfirmDialog?.dismiss()
        exitConfirmDialog = null
        when {
            // On Lollipop and later the task is also removed from recents; older versions only
            // finish.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> finishAndRemoveTask()
            else -> finish()
        }
    }
    // </editor-fold>

    fun refreshSystemNoticeMarquee() {
        // Each poll shows the body of the first notice, or clears the text when there is none.
        noticePoll.startPolling(this, DelayedRunner {
            val notice = (AppContainer.get(this@CorexHomeActivity).api.getNotices().firstOrNull() as NoticeItem?)?.body
            findViewById<TextView>(R.id.user_notice)?.text = notice ?: ""
        })
    }

    // <editor-fold defaultstate="collapsed" desc="更新网络状态">
    fun updateNetworkStatusIcon() {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Below API M no capabilities are read, so the icon always shows disconnected there.
        val capabilities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        } else {
            null
        }
        // Wi-Fi is checked before Ethernet, and Ethernet before cellular; the first transport that
        // matches picks the icon.
        val iconRes = when {
            capabilities == null -> R.drawable.ic_network_disconnected
            capabilities.isWifi() -> R.drawable.ic_network_wifi
            capabilities.isEthernet() -> R.drawable.ic_network_ethernet
            capabilities.isCellular() -> R.drawable.ic_network_cellular
            else -> R.drawable.ic_network_disconnected
        }
        findViewById<ImageView>(R.id.network_status)?.setImageResource(iconRes)
    }
    // </editor-fold>

    companion object {
        /** A click that runs the action its listener carries (SearchActivityClickListener case 2). */
        @JvmStatic
        fun onCardClicked(action: Function0<*>, view: View?) {
            action.invoke()
        }

        // The exit dialog's buttons, as the first commit's merged listeners call them
        // (InteractionKeyListener 2, InteractionTouchListener 3, ButtonStyleRefresher 1, DialogShowListener 1).
        @JvmStatic
        fun onExitButtonKeyRefresh(refreshers: List<*>, view: View, keyCode: Int, event: KeyEvent): Boolean =
            InteractionKeyListener(refreshers, 1).onKey(view, keyCode, event)

        /**
         * Builds an InteractionTouchListener over the refreshers and hands it the touch.
         */
        @JvmStatic
        fun onExitButtonTouch(refreshers: List<*>, view: View, event: MotionEvent): Boolean =
            InteractionTouchListener(refreshers, 1).onTouch(view, event)

        /**
         * Uses the same rule as the refresher built in applyExitConfirmButtonFocusStyle: a
         * highlight while pressed, or while key-focused outside touch mode.
         */
        @JvmStatic
        @JvmName("applyExitConfirmButtonFocusStyle\$refreshBackground")
        fun refreshExitConfirmButtonBackground(button: Button) {
            button.setBackgroundResource(if (button.isPressed || (button.isFocused && !button.isInTouchMode)) 2131231103 else android.R.color.transparent)
        }

        /** An exit dialog button's focus moved (ButtonFocusListener kind 2): its background follows. */
        @JvmStatic
        fun onExitButtonFocusChanged(button: Button, view: View, hasFocus: Boolean) = refreshExitConfirmButtonBackground(button)

        /**
         * Moves focus to the negative button when the dialog is an AlertDialog; any other dialog
         * is left alone.
         */
        @JvmStatic
        fun onExitDialogShow(activity: CorexHomeActivity, dialog: DialogInterface) {
            (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_NEGATIVE)?.requestFocus()
        }

        /** The exit dialog is gone: the next back press may show it again (DismissListener 2). */
        @JvmStatic
        fun onExitDialogDismissed(activity: CorexHomeActivity, dialog: DialogInterface) {
            // The reference is cleared only when the dismissed dialog is the one being tracked, so
            // a newer dialog keeps its reference.
            if (activity.exitConfirmDialog === dialog) activity.exitConfirmDialog = null
        }
    }
}

/** The channel [channelId] of this category; with a null id its first channel; none of a locked category, which opens only by its code. */
private fun ChannelCategory.selectChannel(channelId: Long?): Channel? =
    if (locked) null else if (channelId == null) channels.firstOrNull() else channels.firstOrNull { it.id == channelId }

/*
 * Builds a TV-style home screen on top of ItvHomeActivity. configureHomeHeader hides parts of the
 * inherited layout, adds a title row, and inserts a panel row holding one live card and a
 * two-by-three grid of VOD cards. Each card is a FrameLayout made by card, with an image, a hidden
 * label and a focus-state background, and layout-change listeners resize panels and cards to fixed
 * aspect ratios once sizes are known. VOD cards start disabled until updateVodCategoryButtons maps
 * categories onto them, and after each step wireFocus rebuilds explicit D-pad neighbours, so
 * configureHomeHeader must run first to set liveCard and fill vodCards.
 */
package com.dralera.client.ui.itv

import android.graphics.Color
import android.os.Bundle
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import app.api.model.VodCategoryBundle
import com.dralera.client.ui.vod.Love69VodCategoryFragment
import kotlin.math.ceil

class Love69HomeActivity : ItvHomeActivity() {

    /**
     * Set in configureHomeHeader; wireFocus reads it, so calling wireFocus before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var liveCard: ItvCardHolder

    /**
     * Six cards in row-major order, filled by configureHomeHeader; a card's index is also its
     * index into vodImages and into the category entries.
     */
    private val vodCards = ArrayList<ItvCardHolder>()

    /**
     * One drawable per VOD card, picked by the card's position when it is created; six entries to
     * match two rows of three.
     */
    private val vodImages = listOf(
        2131231232,
        2131231233,
        2131231234,
        2131231235,
        2131231236,
        2131231237,
    )

    /**
     * Converts dp to pixels, truncating toward zero: at density 2.625, dp(3) is 7.875 and becomes
     * 7.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * The label starts GONE and nothing here shows it, but its text becomes the card's content
     * description in updateVodCategoryButtons; callers replace the placeholder image and scale
     * type.
     */
    private fun card(s: String): ItvCardHolder {
        val root = FrameLayout(this).apply {
            id = View.generateViewId()
            contentDescription = s
            isFocusable = true
            isClickable = true
            setPadding(dp(3), dp(3), dp(3), dp(3))
            background = focusBackground()
        }
        val imageView = ImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(2131230980)
        }
        // -1 is MATCH_PARENT, so the image fills the card inside its 3 dp padding, where the focus
        // outline is drawn.
        root.addView(imageView, FrameLayout.LayoutParams(-1, -1))
        val labelView = TextView(this).apply {
            visibility = 8
            text = s
            textSize = 20f
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(170, 53, 207, 160))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        // A 30 dp strip along the bottom edge, drawn over the image because FrameLayout stacks
        // later children on top.
        root.addView(
            labelView,
            FrameLayout.LayoutParams(-1, dp(30)).apply {
                gravity = Gravity.BOTTOM
            }
        )
        return ItvCardHolder(root, imageView, labelView)
    }

    private fun focusBackground(): StateListDrawable =
        StateListDrawable().apply {
            // Focused/pressed cards get a thick white outline, idle cards a faint fill.
            fun shape(active: Boolean): GradientDrawable =
                GradientDrawable().apply {
                    setColor(
                        if (active) Color.argb(136, 65, 199, 191)
                        else Color.argb(51, 0, 0, 0)
                    )
                    cornerRadius = dp(3).toFloat()
                    setStroke(dp(if (active) 3 else 1), if (active) 0xFFFFFFFF.toInt() else 0x00000000)
                }
            // StateListDrawable uses the first entry that matches, so the empty state set must
            // stay last as the fallback; placed first it would match every state and hide focus.
            addState(intArrayOf(android.R.attr.state_focused), shape(true))
            addState(intArrayOf(android.R.attr.state_pressed), shape(true))
            addState(intArrayOf(), shape(false))
        }

    /**
     * The title strip is 42 dp tall, and the live-panel layout listener subtracts the same dp(42),
     * so both must change together.
     */
    private fun panel(label: String): LinearLayout {
        val panelLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                setColor(Color.argb(34, 0, 0, 0))
                cornerRadius = dp(4).toFloat()
                setStroke(dp(2), Color.rgb(32, 235, 220))
            }
        }

        val titleView = TextView(this).apply {
            text = label
            textSize = 23f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(153, 86, 197, 188))
        }
        panelLayout.addView(
            titleView,
            LinearLayout.LayoutParams(-1, dp(42))
        )
        return panelLayout
    }

    /**
     * Only enabled cards take part, so disabled ones are skipped and the grid closes up: with four
     * enabled cards, index 3 lands at row 1, column 0.
     */
    private fun wireFocus() {
        val enabledCards = ArrayList<ItvCardHolder>()
        for (card in vodCards) {
            if (card.cardRoot.isEnabled) {
                enabledCards.add(card)
            }
        }
        // Portrait stacks the live panel above the VOD panel, so down from live goes to the first
        // card and up from the top card row returns to live; in landscape they sit side by side
        // and those moves stay put.
        val portrait = resources.configuration.orientation == 1
        val live = liveCard
        val firstCard = enabledCards.firstOrNull()
        // With no enabled card, right from the live card points back to itself.
        val firstTarget = firstCard?.cardRoot ?: live.cardRoot
        val firstId = firstTarget.id
        live.cardRoot.nextFocusRightId = firstId
        // Pointing at its own id keeps focus on the live card for left and up.
        live.cardRoot.nextFocusLeftId = live.cardRoot.id
        live.cardRoot.nextFocusUpId = live.cardRoot.id
        live.cardRoot.nextFocusDownId = if (portrait) {
            val downCard = enabledCards.firstOrNull()
            val target = downCard?.cardRoot ?: live.cardRoot
            target.id
        } else {
            val id = live.cardRoot.id
            id
        }
        // Cards form a grid of three columns.
        val iterator = enabledCards.withIndex().iterator()
        while (iterator.hasNext()) {
            val indexed = iterator.next()
            val index = indexed.index
            val card = indexed.value
            // With six enabled cards, index 4 is row 1, column 1: left goes to 3, right to 5, up
            // to 1, and down to 7, which is missing, so it stays on itself.
            val row = index / 3
            val column = index % 3
            val view = card.cardRoot
            // Column 0 cards move left to the live card, since the live panel lies beside or above
            // the grid.
            view.nextFocusLeftId = if (column == 0) live.cardRoot.id
                else enabledCards.get(index - 1).cardRoot.id
            // Column 2 never wraps right into the next row.
            val next = if (column < 2) enabledCards.getOrNull(index + 1) else null
            val self = card.cardRoot
            view.nextFocusRightId = (next?.cardRoot ?: self).id
            view.nextFocusUpId = when {
                row > 0 -> enabledCards.get(index - 3).cardRoot.id
                portrait -> live.cardRoot.id
                else -> self.id
            }
            val below = enabledCards.getOrNull(index + 3)
            val downView = card.cardRoot
            val downId = (below?.cardRoot ?: downView).id
            downView.nextFocusDownId = downId
        }
    }

    override fun configureHomeHeader() {
        // 8 is View.GONE; these views are removed from layout, not just hidden.
        findViewById<View>(2131362662)!!.setVisibility(8)
        findViewById<View>(2131362708)!!.setVisibility(8)
        val content = findViewById<LinearLayout>(2131362268)!!
        val header = findViewById<LinearLayout>(2131362663)!!
        var index = 0
        // Hides every existing header child so only the title and version label added below remain
        // visible.
        while (true) {
            val childCount = header.childCount
            if (index >= childCount) break
            header.getChildAt(index).visibility = 8
            index++
        }
        header.setGravity(8388629)
        header.clipChildren = false
        header.clipToPadding = false
        val title = TextView(this)
        title.text = "LOVE69"
        title.textSize = 36f
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.setTextColor(-1)
        // One line of the title font's spacing; it is added to the header's top margin and, in
        // landscape, taken off the panel height so the title still fits.
        val titleHeight = ceil(title.paint.fontSpacing).toInt()
        val headerParams = header.layoutParams as LinearLayout.LayoutParams
        headerParams.topMargin = dp(8) + titleHeight
        header.layoutParams = headerParams
        header.addView(title)
        val versionLabel = OutlinedTextView(this).apply {
            setText("V6.1.7")
            textSize = 24f
            setTypeface(typeface, Typeface.BOLD)
            setPadding(dp(3), dp(3), dp(3), dp(3))
        }
        val versionParams = LinearLayout.LayoutParams(-2, -2).apply {
            marginStart = dp(12)
        }
        header.addView(versionLabel, versionParams)
        val portrait = resources.configuration.orientation == 1
        val panels = LinearLayout(this)
        panels.orientation = if (portrait) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        panels.gravity = Gravity.CENTER_HORIZONTAL
        panels.setPadding(dp(6), dp(6), dp(6), dp(6))
        // Width -1 is MATCH_PARENT; landscape height is 76% of the screen minus the title line,
        // e.g. a 1080 px screen and a 48 px title give 820 - 48 = 772 px.
        val panelsParams = LinearLayout.LayoutParams(
            -1,
            if (portrait) {
                dp(650)
            } else {
                (resources.displayMetrics.heightPixels * 0.76f).toInt() - titleHeight
            }
        ).apply {
            marginStart = dp(48)
            marginEnd = dp(48)
            topMargin = dp(12)
        }
        // Index 1 places the panels directly after the content's first child.
        content.addView(panels, 1, panelsParams)
        val livePanel = panel(getString(2131951909))
        val vodPanel = panel(getString(2131952500))
        // Weights split the space first (portrait height 0.85 to 1.40, landscape width 1.0 to
        // 2.20) until the layout listeners below set exact widths.
        if (portrait) {
            panels.addView(
                livePanel,
                LinearLayout.LayoutParams(-1, 0, 0.85f)
            )
            val vodParams = LinearLayout.LayoutParams(-1, 0, 1.40f)
            vodParams.topMargin = dp(10)
            panels.addView(vodPanel, vodParams)
        } else {
            panels.addView(
                livePanel,
                LinearLayout.LayoutParams(0, -1, 1.0f)
            )
            val vodParams = LinearLayout.LayoutParams(0, -1, 2.20f).apply {
                marginStart = dp(12)
            }
            panels.addView(vodPanel, vodParams)
        }
        val liveEntry = card(getString(2131951644))
        liveEntry.cardImage.scaleType = ImageView.ScaleType.FIT_CENTER
        liveEntry.cardImage.setImageResource(
            2131231231
        )
        val liveRoot = liveEntry.cardRoot
        liveRoot.setOnClickListener { openDirectLivePlayback() }
        // Assigned before wireFocus runs at the end of this method.
        liveCard = liveEntry
        val liveParams = LinearLayout.LayoutParams(-1, 0, 1.0f)
            .apply { setMargins(dp(10), dp(10), dp(10), dp(10)) }
        livePanel.addView(liveRoot, liveParams)
        // Keep the live panel at the artwork's aspect ratio.
        livePanel.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val availableHeight = livePanel.height - dp(42) - dp(20) - dp(6)
            // Subtracts 42 dp for the title and 20 dp for the card's top and bottom margins, then
            // keeps a 461:691 width ratio plus 26 dp: at density 1, a 500 px panel gives 432 * 461
            // / 691 = 288, so width 314. Writing only when the width differs stops the relayout it
            // triggers from looping, and in landscape the weight is cleared so the fixed width
            // takes effect.
            if (availableHeight > 0) {
                val width = (availableHeight * 461.0f / 691.0f).toInt() + dp(26)
                val params = livePanel.layoutParams as LinearLayout.LayoutParams
                if (params.width != width) {
                    params.width = width
                    if (portrait) {
                        params.gravity = Gravity.CENTER_HORIZONTAL
                    } else {
                        params.weight = 0.0f
                    }
                    livePanel.layoutParams = params
                }
            }
        }
        val rowCount = 2
        var rowIndex = 0
        while (rowIndex < rowCount) {
            val row = LinearLayout(this)
            row.orientation = 0
            row.gravity = Gravity.CENTER_HORIZONTAL
            val rowParams = LinearLayout.LayoutParams(-1, 0, 1.0f)
                .apply { setMargins(dp(6), dp(6), dp(6), dp(6)) }
            vodPanel.addView(row, rowParams)
            var column = 0
            while (column < 3) {
                val vodCard = card(getString(2131952062))
                vodCard.cardImage.scaleType = ImageView.ScaleType.FIT_CENTER
                // vodCards.size counts the cards made so far, 0 to 5, so each new card takes the
                // next image.
                val drawableRes = vodImages[vodCards.size]
                vodCard.cardImage.setImageResource(drawableRes)
                val vodRoot = vodCard.cardRoot
                // Cards stay disabled and unfocusable until updateVodCategoryButtons gives them a
                // category.
                vodRoot.isEnabled = false
                vodRoot.setFocusable(false)
                // Width 0 with no weight; the row listener below sets the real width.
                val cardParams = LinearLayout.LayoutParams(0, -1)
                    .apply { setMargins(dp(10), dp(4), dp(10), dp(4)) }
                row.addView(vodRoot, cardParams)
                vodCards.add(vodCard)
                column++
            }
            // Size the cards to fit the row height and the remaining panel width.
            row.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val availableHeight = row.height - dp(8) - dp(6)
                // Each card gets a third of the free panel width less 20 dp of side margins; in
                // landscape the live panel and its 12 dp gap come off first. At density 1 in
                // portrait with panels 1000 px wide: (988 - 12) / 3 - 20 = 305; a 300 px row
                // leaves 286 px, fitted to 276 + 6 = 282, which is smaller, so cards get 282.
                var cardWidth = ((if (portrait) {
                    panels.width - panels.paddingLeft - panels.paddingRight
                } else {
                    panels.width - panels.paddingLeft - panels.paddingRight - livePanel.width - dp(12)
                }) - dp(12)) / 3 - dp(20)
                if (availableHeight > 0 && cardWidth > 0) {
                    val fittedWidth = (availableHeight * 320.0f / 331.0f).toInt() + dp(6)
                    if (fittedWidth <= cardWidth) {
                        cardWidth = fittedWidth
                    }
                    val childCount = row.childCount
                    for (childIndex in 0 until childCount) {
                        val child = row.getChildAt(childIndex)
                        if (child.layoutParams.width != cardWidth) {
                            val params = child.layoutParams as LinearLayout.LayoutParams
                            params.width = cardWidth
                            child.layoutParams = params
                        }
                        // The VOD panel is resized to wrap the cards: (20 + 282) * 3 + 12 = 918 px
                        // in that example, and the width check avoids repeat relayouts.
                        val vodWidth = (dp(20) + cardWidth) * 3 + dp(12)
                        if (vodPanel.layoutParams.width != vodWidth) {
                            val params = vodPanel.layoutParams as LinearLayout.LayoutParams
                            params.width = vodWidth
                            if (portrait) {
                                params.gravity = Gravity.CENTER_HORIZONTAL
                            } else {
                                params.weight = 0.0f
                            }
                            vodPanel.layoutParams = params
                        }
                    }
                }
            }
            rowIndex++
        }
        wireFocus()
        // Posted so the focus request runs after this method returns and the new views are in the
        // hierarchy.
        liveCard.cardRoot.post { liveCard.cardRoot.requestFocus() }
    }

    override fun updateVodCategoryButtons(bundles: List<VodCategoryBundle>) {
        // Flattens bundles into bundle-category pairs in order, capped at the card count: bundles
        // with 2 and 5 categories fill the six cards with both of the first and four of the
        // second.
        val entries = bundles.asSequence()
            .filter { it.categories.isNotEmpty() }
            .flatMap { bundle -> bundle.categories.asSequence().map { bundle to it } }
            .map { (bundle, category) -> VodCategoryEntry(bundle, category) }
            .take(vodCards.size)
            .toList()
        vodCards.forEachIndexed { index, vodCard ->
            val entry = entries.getOrNull(index)
            // Cards without an entry get a fallback string, stay disabled and unfocusable, and dim
            // to 45% opacity.
            vodCard.cardLabel.text = entry?.category?.name ?: getString(2131952152)
            val text = vodCard.cardLabel.text
            val vodRoot = vodCard.cardRoot
            vodRoot.contentDescription = text
            vodRoot.isEnabled = entry != null
            vodRoot.isFocusable = entry != null
            vodRoot.alpha = if (entry != null) 1.0f else 0.45f
            // Every card gets a listener, but for a card without an entry it does nothing.
            vodRoot.setOnClickListener {
                if (entry != null) {
                    openVodCategory(entry.bundle, entry.category.id)
                }
            }
        }
        // The set of enabled cards may have changed, so focus neighbours are rebuilt around it.
        wireFocus()
    }

    /**
     * Always false for this home screen.
     */
    override fun shouldLoadHomeRecommendations() = false

    /**
     * A VOD card's category (the first commit's call passes the card's bundle): the Love69 category
     * page over the home, on that bundle and category; back closes it.
     */
    fun openVodCategory(bundle: VodCategoryBundle, categoryId: Long) {
        val page = Love69VodCategoryFragment()
        page.arguments = Bundle().apply {
            putLong("bundle_id", bundle.bundleId)
            putLong("category_id", categoryId)
        }
        // Added over android.R.id.content rather than replacing it, so the home stays underneath,
        // and addToBackStack lets popBackStack remove the page.
        supportFragmentManager.beginTransaction().add(android.R.id.content, page).addToBackStack(null).commit()
        // Registered after the home's own back handling, so back closes the page before it asks to exit.
        onBackPressedDispatcher.addCallback(page) { supportFragmentManager.popBackStack() }
    }
}

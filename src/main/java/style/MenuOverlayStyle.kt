package style

import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Looks of the VOD category playlist's menu panel, chip rows and category dropdown when they lie
 * over the poster grid: a "layer" is the panel's background, a "depth" its elevation. The touch
 * variants (portrait phones) are opaque cards; the default ones (TV) a light translucent band.
 */
object MenuOverlayStyle {
    private const val TOUCH_MENU_COLOR = 0xF2202428.toInt()
    private const val TOUCH_CHIP_PANEL_COLOR = 0xE6202428.toInt()
    private const val TOUCH_DROPDOWN_COLOR = 0xFF2A2F35.toInt()
    private const val DEFAULT_MENU_COLOR = 0x66000000
    private const val DEFAULT_CHIP_PANEL_COLOR = 0x33000000
    private const val DEFAULT_DROPDOWN_COLOR = 0x99000000.toInt()

    private fun layer(view: View, color: Int, radiusDp: Float) {
        view.background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = radiusDp * view.resources.displayMetrics.density
        }
    }

    private fun depth(view: View, elevationDp: Float) {
        view.elevation = elevationDp * view.resources.displayMetrics.density
    }

    @JvmStatic fun applyTouchMenuLayer(view: View) = layer(view, TOUCH_MENU_COLOR, 12f)
    @JvmStatic fun applyTouchMenuDepth(view: View) = depth(view, 6f)
    @JvmStatic fun applyTouchChipPanelLayer(view: View) = layer(view, TOUCH_CHIP_PANEL_COLOR, 8f)
    @JvmStatic fun applyTouchChipPanelDepth(view: View) = depth(view, 4f)
    @JvmStatic fun applyTouchDropdownLayer(view: View) = layer(view, TOUCH_DROPDOWN_COLOR, 8f)
    @JvmStatic fun applyTouchDropdownDepth(view: View) = depth(view, 4f)
    @JvmStatic fun applyDefaultMenuLayer(view: View) = layer(view, DEFAULT_MENU_COLOR, 0f)
    @JvmStatic fun applyDefaultMenuDepth(view: View) = depth(view, 0f)
    @JvmStatic fun applyDefaultChipPanelLayer(view: View) = layer(view, DEFAULT_CHIP_PANEL_COLOR, 0f)
    @JvmStatic fun applyDefaultChipPanelDepth(view: View) = depth(view, 0f)
    @JvmStatic fun applyDefaultDropdownLayer(view: View) = layer(view, DEFAULT_DROPDOWN_COLOR, 6f)
    @JvmStatic fun applyDefaultDropdownDepth(view: View) = depth(view, 2f)
}

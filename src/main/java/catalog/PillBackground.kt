package catalog

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable

/**
 * Translucent pill behind a floating label (the VOD playlist's page stats over the grid):
 * [cornerRadius] rounds it, it is at least [minHeight] tall, and [horizontalPadding] keeps the
 * text off its ends.
 */
class PillBackground(cornerRadius: Float, private val minHeight: Float, private val horizontalPadding: Float) : GradientDrawable() {
    init {
        setColor(0x99000000.toInt())
        this.cornerRadius = cornerRadius
    }

    override fun getIntrinsicHeight(): Int = minHeight.toInt()

    override fun getPadding(padding: Rect): Boolean {
        val horizontal = horizontalPadding.toInt()
        padding.set(horizontal, 0, horizontal, 0)
        return true
    }
}

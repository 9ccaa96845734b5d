package app.ui

import android.util.TypedValue
import android.view.View
import android.widget.TextView

/**
 * Keeps a text's size in proportion to the width its view is laid out at (app.vod.LayoutChangeListener,
 * mode 0): the size is the width times a ratio, e.g. 0.025 gives 48 px at 1920 px.
 */
class WidthAdjuster {
    /** The last width (px) above zero the view was laid out at. */
    @JvmField var lastWidth = 0

    companion object {
        /** Sizes the view's text to [width] × [ratio] pixels; a view without text is left as it is. */
        @JvmStatic
        fun applyWidth(view: View, width: Int, ratio: Float) {
            if (view is TextView) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * ratio)
        }
    }
}

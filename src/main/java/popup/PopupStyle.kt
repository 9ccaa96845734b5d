package popup

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.PopupWindow

/** Frame of the app's drop-down popups: the content draws its own card, the window adds a shadow. */
object PopupStyle {
    /** Transparent window background, so outside touches reach the popup and the card shows. */
    @JvmStatic
    fun background(resources: Resources): Drawable = ColorDrawable(Color.TRANSPARENT)

    @JvmStatic
    fun decorate(popup: PopupWindow) {
        popup.elevation = 8f * popup.contentView.resources.displayMetrics.density
    }
}

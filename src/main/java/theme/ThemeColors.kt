package theme

import android.content.res.Resources
import android.graphics.Color

/** Text colours of the app's dark screens. */
object ThemeColors {
    /** Main text on the dark panels: white. */
    @JvmStatic
    fun primaryText(resources: Resources): Int = Color.WHITE
}

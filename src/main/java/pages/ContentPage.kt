package pages

import android.view.View

/** A page shown under MainActivity's top menu; the host moves focus into it and refreshes it. */
interface ContentPage {
    /** Moves focus to the page's main content; false when nothing took focus. */
    fun requestPrimaryContentFocus(): Boolean

    /** The view that focus enters first, or null. */
    fun primaryContentFocusView(): View?

    /** A second press on the page's top-menu entry reloads the page. */
    fun refreshFromTopMenuDoubleClick()
}

/*
 * Shows a supplied value on a poster row. Kind 0 sets the label text; any other kind sets the
 * toggle, the ON/OFF status text and its gravity.
 */
package com.dralera.client.ui.ktv

import android.view.Gravity
import android.widget.FrameLayout
import app.playback.ItvPosterItemBinding

internal class ToggleBinder(
    private val kind: Int,
    private val views: ItvPosterItemBinding,
    private val supplier: () -> Any?,
) : () -> Unit {
    /** KtvPanel's form: the row's views, its value and the kind last. */
    constructor(views: ItvPosterItemBinding, supplier: () -> Any?, kind: Int) : this(kind, views, supplier)

    /** Shows the current value on the row. */
    fun refresh() = invoke()

    override fun invoke() {
        when (kind) {
            0 -> {
                views.label.text = supplier() as CharSequence?
            }
            else -> {
                // Needs a non-null Boolean from supplier. Example: true checks the toggle, shows
                // "ON" and places the status at START.
                views.toggle.isChecked = supplier() as Boolean
                views.statusText.text = if (supplier() as Boolean) "ON" else "OFF"
                val params = views.statusText.layoutParams as FrameLayout.LayoutParams
                params.gravity = if (supplier() as Boolean) Gravity.START else Gravity.END
                // The params are assigned back so that the view applies the gravity change.
                views.statusText.layoutParams = params
            }
        }
    }
}

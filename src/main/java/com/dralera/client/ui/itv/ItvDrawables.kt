package com.dralera.client.ui.itv

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.dralera.client.R

/**
 * The catch-up screen's drawables (written from CorexCatchupActivity's and its listeners' uses): the
 * date cell, the frame laid over a focused date cell, and the focused tab/row background.
 */
object ItvDrawables {
    @JvmStatic
    fun dateItemBackground(resources: Resources, theme: Resources.Theme): Drawable =
        resources.getDrawable(R.drawable.catchup_date_item_bg, theme)

    @JvmStatic
    fun dateFocusFrame(resources: Resources, theme: Resources.Theme): Drawable =
        resources.getDrawable(R.drawable.catchup_date_focus_frame, theme)

    @JvmStatic
    fun focusBackground(context: Context): Drawable = context.getDrawable(R.drawable.catchup_focus_bg)!!
}

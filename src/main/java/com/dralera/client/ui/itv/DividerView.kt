package com.dralera.client.ui.itv

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

/** The thin line under the hot cinema page's header: fades out to both ends. */
class DividerView(context: Context) : View(context) {
    init {
        background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.TRANSPARENT, 0x99FFFFFF.toInt(), Color.TRANSPARENT)
        )
    }
}

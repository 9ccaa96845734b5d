package help

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.account.HelpUrls
import com.dralera.client.R
import com.dralera.client.ui.me.HelpPageActivity

/**
 * Shows or hides the help button in the top corner of [activity] (written from its callers' uses).
 * The button is added to the content frame once, and shows only while [show] is set and the remote
 * config names an http(s) help page; a click opens that page (E6).
 */
fun showHelpButton(activity: Activity, show: Boolean) {
    val url = HelpUrls.helpUrl()
    val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
    var button = content.findViewById<TextView>(R.id.help_button)
    if (button == null) {
        if (!show || url == null) return
        val d = activity.resources.displayMetrics.density
        button = TextView(activity).apply {
            id = R.id.help_button
            setText(R.string.blocking_help)
            setTextColor(Color.WHITE)
            textSize = 16f
            isFocusable = true
            setPadding((16 * d).toInt(), (8 * d).toInt(), (16 * d).toInt(), (8 * d).toInt())
            setBackgroundResource(R.drawable.bg_settings_button)
        }
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.END
        )
        lp.topMargin = (16 * d).toInt()
        lp.rightMargin = (16 * d).toInt()
        content.addView(button, lp)
    }
    button.visibility = if (show && url != null) View.VISIBLE else View.GONE
    button.setOnClickListener {
        // The URL is read again on click, so a config refreshed meanwhile takes effect.
        HelpUrls.helpUrl()?.let { HelpPageActivity.Companion.start(activity, it) }
    }
}

package app.playback

import android.view.View
import android.widget.TextView

/** The player's feedback notice: a short text on the player's status line after a report is sent. */
class FeedbackPrompt(private val view: TextView) {
    fun show(text: CharSequence) {
        view.text = text
        view.visibility = View.VISIBLE
    }
}

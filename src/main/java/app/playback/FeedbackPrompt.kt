package app.playback

import android.view.View
import android.widget.TextView

/** The player's feedback notice: a short text on the player's status line after a report is sent. */
class FeedbackPrompt(private val view: TextView) {
    /** The feedback menu is open; a dismissal by the user starts a wait of [durationMs] until [deadlineMs] (PlayerActionHandler kind 11). */
    @JvmField var isShowing: Boolean = false
    @JvmField var deadlineMs: Long = 0L
    @JvmField var durationMs: Long = 60_000L

    fun show(text: CharSequence) {
        view.text = text
        view.visibility = View.VISIBLE
    }
}

/*
 * Sends one playback-feedback report through the content API inside withAuth, then shows the
 * result with a prompt and a toast. Failures are logged and shown as a toast, cancellation passes
 * through unchanged, and the activity's submitting flag is reset at the end.
 */
package app.playback

import android.util.Log
import app.api.model.AppContainer
import app.api.model.PlaybackFeedback
import app.api.model.showToast
import app.api.model.withAuth
import app.box.RequestKind
import app.box.HttpApiException
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
import java.util.concurrent.CancellationException

/**
 * Submits user-initiated playback feedback and clears the local UI
 * guard regardless of success or failure.
 */
data class FeedbackSubmitJob(
    private val activity: PlayerActivity,
    private val feedbackMessage: String?,
    private val feedback: PlaybackFeedback,
) {
    suspend fun run() {
        try {
            withAuth(RequestKind.USER_INITIATED) {
                AppContainer.from(activity).contentRepository.api.submitPlaybackFeedback(feedback)
            }

            // The optional message is shown only after the API call returns without throwing; a
            // null message skips the prompt, but the toast still appears.
            feedbackMessage?.let { activity.feedbackPrompt.show(it) }
            activity.showToast(R.string.message_replay_loading)
        } catch (ce: CancellationException) {
            // Rethrown before the generic catch so that coroutine cancellation still ends the
            // caller instead of being logged and shown as a failed report.
            throw ce
        } catch (e: Exception) {
            Log.w("PlayerActivity", "playback-feedback failed type=${e.javaClass.simpleName} code=${(e as? HttpApiException)?.code}")
            activity.showToast(R.string.message_replay_unavailable)
        } finally {
            // Runs on success, failure and cancellation alike, so feedbackSubmitting is cleared
            // however run ends.
            activity.feedbackSubmitting = false
        }
    }
}

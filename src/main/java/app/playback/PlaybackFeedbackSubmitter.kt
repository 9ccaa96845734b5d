/*
 * Submits playback feedback as a user-initiated API call, then shows the prompt with the body,
 * closes the matching dialog and shows a success toast. On error it logs the exception type and
 * HTTP code and shows a failure toast. In every case it clears the submitting flag and re-enables
 * the dialog's positive button.
 */
package app.playback

import android.content.DialogInterface
import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.api.model.AppContainer
import app.api.model.callApi
import app.box.RequestKind
import app.box.HttpApiException
import app.model.PlaybackFeedback
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
import java.util.concurrent.CancellationException

/** 提交播放体验反馈 */
internal suspend fun submitPlaybackFeedback(
        activity: PlayerActivity,
        feedbackBody: String,
        dialog: AlertDialog?,
        feedback: PlaybackFeedback,
) {
    try {
        callApi(RequestKind.USER_INITIATED) {
            AppContainer.from(activity).contentRepository.submitPlaybackFeedback(feedback)
        }
        activity.feedbackPrompt.show(feedbackBody)
        // The identity check leaves alone any dialog that is no longer the activity's current one.
        if (dialog != null && dialog === activity.feedbackDialog) {
            activity.dismissPlaybackFeedbackPrompt()
        }
        activity.showToast(R.string.playback_feedback_toast_submitted)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w(
                "PlayerActivity",
                "playback-feedback failed type=${e::class.java.simpleName} code=${(e as? HttpApiException)?.code}"
        )
        activity.showToast(R.string.playback_feedback_toast_failed)
    } finally {
        activity.feedbackSubmitting = false
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = true
    }
}

/*
 * Loads a new human-verification challenge from the API and shows it in the dialog. On success it
 * resets the shared state held in the Ref holders and lists. It then puts the first four sequence
 * values in the title and gives the buttons a freshly shuffled 1..9 layout. If the challenge is
 * blank or empty, or the request fails, the title shows a message instead and every button is
 * disabled.
 */
package app.upgrade

import android.content.Context
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.model.AppContainer
import app.api.model.VodUtils
import app.box.HttpApiException
import com.dralera.client.R
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/** Coroutine body for ChallengeLoad. */
internal suspend fun ChallengeLoadCoroutine(
    context: Context,
    challengeType: String,
    titleView: TextView,
    titleTextSizeSp: Float,
    allButtons: ArrayList<Button>,
    lastAttemptAtMs: Ref.LongRef,
    activeChallengeId: Ref.ObjectRef<String?>,
    challengeValues: Ref.ObjectRef<List<Int>?>,
    consecutiveErrors: Ref.IntRef,
    selectedValues: ArrayList<Int>,
    selectionOrder: ArrayList<Int>,
    selectedSequenceSet: LinkedHashSet<Int>,
    questionTileValues: Ref.ObjectRef<List<Int>>,
    selectionNumberViews: ArrayList<TextView>,
    content: LinearLayout,
    spacePx: Float,
    dialog: AlertDialog,
) {
    // runCatching also catches CancellationException, so onFailure rethrows it to keep coroutine
    // cancellation working.
    runCatching {
            val appContainer = AppContainer.from(context)
            appContainer.api.requestHumanChallenge(appContainer.sessionStore.appApiKey, challengeType, appContainer.device.deviceId())
        }.onSuccess { challenge ->
            if (challenge.challengeId.isNotBlank() && challenge.sequence.isNotEmpty()) {
                // Only the first four entries are shown; for example, a sequence of 6 entries
                // displays just entries 1 to 4.
                val values = challenge.sequence.take(4).map { it.toInt() }
                val now = System.currentTimeMillis()
                lastAttemptAtMs.element = now
                activeChallengeId.element = challenge.challengeId
                challengeValues.element = values
                // A fresh challenge restarts the consecutive error count, and all previous picks
                // are cleared below.
                consecutiveErrors.element = 0
                selectedValues.clear()
                selectionOrder.clear()
                selectedSequenceSet.clear()
                // Each button's tag indexes into this shuffled list, so tags must lie in 0..8. For
                // example, if the list starts [7, 2, ...], the button tagged 0 shows 7.
                questionTileValues.element = (1..9).toMutableList().apply { shuffle() }
                val shownSequence = values.joinToString("  ")
                titleView.textSize = titleTextSizeSp
                titleView.text = shownSequence
                selectionNumberViews.forEach { it.text = "" }
                allButtons.forEach { button ->
                    button.text = questionTileValues.element[button.tag as Int].toString()
                    button.background = VodUtils.createKeyDrawable(button.tag as Int, VodUtils.dp(spacePx, 8), 0)
                    button.isEnabled = true
                }
                // Resizing is posted so it runs after the current UI work, once the new texts are
                // in place.
                content.post { dialog.applyDesktopFillWidthKeepHeight(context) }
                allButtons.firstOrNull()?.requestFocus()
            } else {
                VodUtils.setTitleText(titleView, titleTextSizeSp, context.getString(R.string.human_verification_challenge_unavailable))
                VodUtils.disableButtons(allButtons)
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            Log.w("HumanVerificationDialog", "Failed to load human verification challenge", throwable)
            // A non-HTTP failure gives null here and falls to the generic load-failed message.
            val rateLimit = throwable as? HttpApiException
            // Code 4113: attempts are blocked until the given retry time.
            if (rateLimit?.code == 4113) {
                VodUtils.setTitleText(titleView, titleTextSizeSp, VodUtils.formatRemainingMinutes(context, rateLimit.retryAfterMs))
                VodUtils.disableButtons(allButtons)
            } else {
                VodUtils.setTitleText(titleView, titleTextSizeSp, context.getString(R.string.human_verification_load_failed))
                VodUtils.disableButtons(allButtons)
            }
        }
}

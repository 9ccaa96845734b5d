package app.upgrade

import android.content.Context
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.model.appContainer
import app.api.model.createKeyDrawable
import app.api.model.disableButtons
import app.api.model.dp
import app.api.model.formatRemainingMinutes
import app.api.model.setTitleText
import app.box.HttpApiException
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
    // runCatching also catches CancellationException, so onFailure rethrows it to keep
    // cancellation working.
    runCatching {
            val appContainer = context.appContainer
            val loginContext = appContainer.network.loginContext()
            appContainer.sharedClient.requestHumanVerificationChallenge(token = appContainer.store.token(), accountUuid = loginContext.accountUuid, challengeType = challengeType)
        }.onSuccess { challenge ->
            if (challenge.challengeId.isNotBlank() && challenge.sequence.isNotEmpty()) {
                // Only the first four values are shown and checked. A six-value sequence still
                // yields four.
                val values = challenge.sequence.take(4)
                val now = System.currentTimeMillis()
                lastAttemptAtMs.element = now
                activeChallengeId.element = challenge.challengeId
                challengeValues.element = values
                // A new challenge starts with no errors and no selections carried over.
                consecutiveErrors.element = 0
                selectedValues.clear()
                selectionOrder.clear()
                selectedSequenceSet.clear()
                // Tiles show 1..9 in random order. button.tag indexes this list, so tags must be
                // 0..8.
                questionTileValues.element = (1..9).toMutableList().apply { shuffle() }
                val shownSequence = values.joinToString("  ")
                titleView.textSize = titleTextSizeSp
                titleView.text = shownSequence
                selectionNumberViews.forEach { it.text = "" }
                allButtons.forEach { button ->
                    button.text = questionTileValues.element[button.tag as Int].toString()
                    button.background = createKeyDrawable(button.tag as Int, dp(spacePx, 8), 0)
                    button.isEnabled = true
                }
                // Posted so resizing runs after the new texts are laid out.
                content.post { dialog.applyDesktopFillWidthKeepHeight(context) }
                allButtons.firstOrNull()?.requestFocus()
            } else {
                // A blank id or an empty sequence counts as no challenge. Buttons stay disabled
                // until another load.
                titleView.setTitleText(titleTextSizeSp, context.getString(R.string.human_verification_challenge_unavailable))
                allButtons.disableButtons()
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            Log.w("HumanVerificationDialog", "Failed to load human verification challenge", throwable)
            val rateLimit = throwable as? HttpApiException
            // Code 4113: attempts are blocked until the given retry time.
            if (rateLimit?.code == 4113) {
                titleView.setTitleText(titleTextSizeSp, context.formatRemainingMinutes(rateLimit.retryAfterMs))
                allButtons.disableButtons()
            } else {
                titleView.setTitleText(titleTextSizeSp, context.getString(R.string.human_verification_load_failed))
                allButtons.disableButtons()
            }
        }
}

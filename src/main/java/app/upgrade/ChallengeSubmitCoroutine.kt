/*
 * Submits the selected answer, its timing and the filtered interaction log, then handles the
 * verdict. A pass with a non-blank hvPass token records a local event, dismisses the dialog and
 * passes the token to onSuccess. An hourly_limit result, or an HTTP 4113 error, shows the
 * remaining wait and disables the buttons. Any other rejection or request failure shows a toast
 * and passes the shared error, selection and cooldown state to
 * HumanVerificationDialog.onWrongAnswer.
 */
package app.upgrade

import android.content.Context
import android.os.Handler
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.api.model.AppContainer
import app.api.model.VodUtils
import app.api.model.HumanVerificationDialog
import app.box.HttpApiException
import com.dralera.client.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONArray
import org.json.JSONObject

/** Coroutine body for ChallengeSubmit. */
internal suspend fun ChallengeSubmitCoroutine(
    context: Context,
    challengeId: Ref.ObjectRef<String?>,
    selectedValues: ArrayList<Int>,
    questionStartedAtMs: Ref.LongRef,
    submittedAtMs: Long,
    challengeInteractions: ArrayList<HumanVerificationInteraction>,
    challengeType: String,
    dialog: AlertDialog,
    onSuccess: (String) -> Unit,
    titleView: TextView,
    titleTextSizeSp: Float,
    allButtons: ArrayList<Button>,
    consecutiveErrors: Ref.IntRef,
    totalErrors: Ref.IntRef,
    cooldownUntilElapsedMs: Ref.LongRef,
    selectionOrder: ArrayList<Int>,
    selectedSequenceSet: LinkedHashSet<Int>,
    uiHandler: Handler,
    spacePx: Float,
    scope: CoroutineScope,
    cooldownTicker: Ref.ObjectRef<Runnable?>,
    questionTileValues: Ref.ObjectRef<List<Int>>,
    content: LinearLayout,
) {
    runCatching {
            val appContainer = AppContainer.from(context)
            // A null challengeId is sent as an empty string. Only interactions whose type is in
            // TrustedHumanVerificationInteractionTypes are sent, as type and timestamp pairs. If
            // none remain, a single remote_confirm entry at submittedAtMs is sent instead.
            appContainer.api.submitHumanVerification(
                appApiKey = appContainer.sessionStore.appApiKey,
                challengeId = challengeId.element.orEmpty(),
                device = appContainer.device.buildDeviceIdentity(),
                answer = selectedValues.toList(),
                startedAt = questionStartedAtMs.element,
                completedAt = submittedAtMs,
                inputMode = VodUtils.describeInteractionMode(challengeInteractions),
                interactions = challengeInteractions.asSequence().filter { it.type in TrustedHumanVerificationInteractionTypes }.map { it.type to it.timestamp }.toList().ifEmpty { listOf("remote_confirm" to submittedAtMs) }
            )
        }.onSuccess { result ->
            val callbackValue = result.hvPass.orEmpty()
            // A pass with a blank token does not count as success; it falls through to the failure
            // branches below.
            if (result.passed && callbackValue.isNotBlank()) {
                val startedAtMs = questionStartedAtMs.element
                // The stored event lists every recorded interaction, not only the trusted ones
                // sent to the API.
                val interactions = challengeInteractions.toList()
                val event = JSONObject()
                event.put("action", challengeType)
                event.put("success", true)
                event.put("started_at", startedAtMs)
                event.put("completed_at", submittedAtMs)
                val interactionArray = JSONArray()
                for (interaction in interactions) {
                    val item = JSONObject()
                    item.put("type", interaction.type)
                    item.put("timestamp", interaction.timestamp)
                    interactionArray.put(item)
                }
                event.put("interactions", interactionArray)
                val prefs = context.getSharedPreferences("human_verification_monitor", Context.MODE_PRIVATE)
                // Missing or unparsable stored data starts a new empty array instead of failing
                // the success path.
                val events = runCatching { JSONArray(prefs.getString("events", "[]")) }.getOrElse { JSONArray() }
                events.put(event)
                // Keep only the 20 most recent events.
                while (events.length() > 20) {
                    events.remove(0)
                }
                prefs.edit().putString("events", events.toString()).apply()
                event.toString()
                // The dialog is dismissed before onSuccess receives the hvPass token.
                dialog.dismiss()
                onSuccess(callbackValue)
            } else if (result.failureReason == "hourly_limit") {
                val message = VodUtils.formatRemainingMinutes(context, result.cooldownMs)
                VodUtils.setTitleText(titleView, titleTextSizeSp, message)
                VodUtils.disableButtons(allButtons)
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } else {
                // Only the two known reasons get specific text; any other reason, including null,
                // gets the generic error.
                val message = when (result.failureReason) {
                    "challenge_invalid" -> context.getString(R.string.human_verification_challenge_invalid)
                    "mismatch" -> context.getString(R.string.human_verification_mismatch)
                    else -> context.getString(R.string.human_verification_generic_error)
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                // The same state objects that the load coroutine resets are handed over here, so a
                // wrong answer acts on the live challenge state.
                HumanVerificationDialog.onWrongAnswer(
                    consecutiveErrors,
                    totalErrors,
                    selectedValues,
                    cooldownUntilElapsedMs,
                    context,
                    titleView,
                    selectionOrder,
                    selectedSequenceSet,
                    allButtons,
                    uiHandler,
                    titleTextSizeSp,
                    spacePx,
                    scope,
                    challengeType,
                    questionStartedAtMs,
                    challengeId,
                    cooldownTicker,
                    challengeInteractions,
                    questionTileValues,
                    content,
                    dialog
                )
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            // Code 4113: attempts are blocked until the given retry time.
            if (throwable is HttpApiException && throwable.code == 4113) {
                // The same remaining-time text is used for both the title and the toast.
                val message = VodUtils.formatRemainingMinutes(context, throwable.retryAfterMs)
                VodUtils.setTitleText(titleView, titleTextSizeSp, VodUtils.formatRemainingMinutes(context, throwable.retryAfterMs))
                VodUtils.disableButtons(allButtons)
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } else {
                // Any failure other than code 4113 or cancellation gets the network message and is
                // counted as an input error like a rejection.
                Toast.makeText(context, context.getString(R.string.human_verification_network_error), Toast.LENGTH_SHORT).show()
                HumanVerificationDialog.onWrongAnswer(
                    consecutiveErrors,
                    totalErrors,
                    selectedValues,
                    cooldownUntilElapsedMs,
                    context,
                    titleView,
                    selectionOrder,
                    selectedSequenceSet,
                    allButtons,
                    uiHandler,
                    titleTextSizeSp,
                    spacePx,
                    scope,
                    challengeType,
                    questionStartedAtMs,
                    challengeId,
                    cooldownTicker,
                    challengeInteractions,
                    questionTileValues,
                    content,
                    dialog
                )
            }
        }
}

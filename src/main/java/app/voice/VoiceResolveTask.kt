/*
 * Runs one voice command under a time limit. A timeout or any other error becomes a failure
 * report, and any callback is posted afterwards.
 */
package app.voice

import android.content.Context
import com.dralera.client.ClientApp
import kotlinx.coroutines.withTimeout

class VoiceResolveTask(
    private val context: Context,
    private val requestId: String,
    private val callback: (() -> Unit)?,
    private val app: ClientApp,
    private val text: String
) {
    suspend fun run() {
        try {
            withTimeout(VoiceCommandRouter.VOICE_RESOLVE_TIMEOUT_MS) {
                VoiceCommandHandler(app, text, context, requestId).run()
            }
        } catch (e: kotlinx.coroutines.TimeoutCancellationException) {
            VoiceCommandRouter.onResolveFailed(context, requestId, e)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            VoiceCommandRouter.onResolveFailed(context, requestId, e)
        } finally {
            VoiceCommandRouter.postCallback(callback)
        }
    }
}

/*
 * Entry point for voice commands: dispatch starts a resolve task on the app's channel scope, and
 * the task reports back through sendResult, onResolveFailed and postCallback. Results go out as a
 * broadcast limited to one package, carrying the request id, success flag, type and message. The
 * mutex is shared with the handler, so only one command runs at a time.
 */
package app.voice

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.dralera.client.ClientApp
import com.dralera.client.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

object VoiceCommandRouter {
    const val ACTION_VOICE_RESULT = "com.pelsatro.sllbox.action.VOICE_RESULT"
    const val TARGET_PACKAGE = "com.pelsatro.speech"
    const val EXTRA_REQUEST_ID = "request_id"
    const val EXTRA_SUCCESS = "success"
    const val EXTRA_RESULT_TYPE = "result_type"
    const val EXTRA_MESSAGE = "message"

    const val RESULT_CHANNEL = "channel"
    const val RESULT_SEARCH = "search"

    const val REASON_LOGIN_REQUIRED = "Voice command requires login"
    const val MSG_CHANNEL_PREFIX = "正在播放 "
    const val MSG_SEARCH_PREFIX = "正在搜索 "

    /**
     * In milliseconds, this covers both the lock wait and the whole resolution.
     */
    const val VOICE_RESOLVE_TIMEOUT_MS = 8_000L

    private val TAG = "VoiceCommandRouter"

    // Serializes handling of voice commands.
    val sessionLock = Mutex()

    fun dispatch(context: Context, text: String, requestId: String, callback: (() -> Unit)?) {
        val app = context.applicationContext as ClientApp
        val liveScope = app.container.channelScope
        // Main.immediate runs the task at once when already on the main thread, up to its first
        // suspension.
        liveScope.launch(Dispatchers.Main.immediate) {
            VoiceResolveTask(context, requestId, callback, app, text).run()
        }
    }

    fun postCallback(callback: (() -> Unit)?) {
        callback?.let {
            // Posting defers the callback to a later main-loop turn, so it always runs on the main
            // thread.
            android.os.Handler(android.os.Looper.getMainLooper()).post(
                Runnable { it() }
            )
        }
    }

    fun sendResult(context: Context, requestId: String?, success: Boolean, type: String?, message: String?) {
        context.sendBroadcast(Intent(ACTION_VOICE_RESULT).apply {
            setPackage(TARGET_PACKAGE)
            putExtra(EXTRA_REQUEST_ID, requestId)
            putExtra(EXTRA_SUCCESS, success)
            putExtra(EXTRA_RESULT_TYPE, type)
            putExtra(EXTRA_MESSAGE, message)
        })
    }

    fun onResolveFailed(context: Context, requestId: String, e: Exception) {
        Log.w(TAG, "Voice channel resolution failed", e)
        val message = context.getString(R.string.voice_request_timeout)
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        sendResult(context, requestId, false, "error", message)
    }
}

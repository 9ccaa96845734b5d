/*
 * Polls the geo-country API with backoff until it gets an answer, returning at once for any
 * country other than CN. For CN, it polls remote config key cn about once a second for a notice
 * and stores the first one found in MessageConfig.pending. The loop ends early once
 * MessageConfig's disabled or consumed flag is set. After CN is confirmed, noticeRequired stops
 * later iterations from calling the API again.
 */
package app.upgrade

import android.util.Log
import app.api.model.GeoCountryResp
import app.api.model.callApi
import app.box.RequestKind
import app.box.RetryBackoff
import app.config.RemoteConfig
import app.box.BoxApiClient
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

class GeoComplianceChecker(private val context: BoxApiClient) {
    suspend fun run() {
        val timer = RetryBackoff()
        var noticeRequired = false
        while (!MessageConfig.disabled.get() && !MessageConfig.consumed.get()) {
            if (!noticeRequired) {
                if (!timer.canTryNow()) {
                    // While the backoff timer forbids a try, wait its delay from a 5000 ms base,
                    // then recheck the stop flags.
                    delay(timer.backoffDelay(5000L))
                    continue
                }
                val result: Result<GeoCountryResp?> = try {
                    Result.success(callApi(RequestKind.PERIODIC) { context.getGeoCountry() })
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                val failure = result.exceptionOrNull()
                if (failure != null) {
                    timer.recordFailure(failure)
                }
                val geo = result.getOrNull()
                // A null response without an exception also retries, but it is not counted as a
                // failure.
                if (geo == null) {
                    Log.w("GeoComplianceNotice", "geoip check failed; retrying")
                    delay(timer.backoffDelay(5000L))
                    continue
                }
                timer.failureCount = 0
                if (!"CN".equals(geo.country, ignoreCase = true)) {
                    return
                }
                noticeRequired = true
            }
            // The notice is either plain text or JSON (an object or an array of lines).
            val s = RemoteConfig.getString("cn", "").trim()
            var notice: Notice?
            if (!s.isBlank() && !s.startsWith("{") && !s.startsWith("[")) {
                // In plain text, literal backslash-n sequences become real newlines.
                notice = Notice(s.replace("\\n", "\n"), true)
            } else {
                val obj = RemoteConfig.getJsonObject("cn")
                notice = if (obj != null) MessageConfig.parseMessage("on", obj) else null
                // If there is no object or it yields no notice, fall back to the array form, whose
                // lines are joined; a blank result gives no notice.
                if (notice == null) {
                    val array = RemoteConfig.getJsonArray("cn")
                    val lines = if (array != null) MessageConfig.joinLines(array) else null
                    notice = if (lines != null && !lines.isBlank()) Notice(lines, true) else null
                }
            }
            if (notice != null) {
                MessageConfig.pending.set(notice)
                return
            }
            // With no usable notice yet, config is checked again after one second.
            delay(1000L)
        }
    }
}

/*
 * Fetches notice titles through a periodic timed request and renders them in the marquee. It then
 * posts noticeTicker for the next run. Failures raise a capped counter that lengthens the delay. A
 * rate-limited failure sets a time that the next post waits for.
 */
package app.playback

import android.os.SystemClock
import android.util.Log
import app.api.model.startTimedRequest
import app.box.ErrorKind
import app.box.FailureUtils
import app.box.HttpApiException
import app.box.RequestKind
import com.dralera.client.ui.live.PlayerActivity
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.random.Random

internal suspend fun systemNoticeRefreshTask(activity: PlayerActivity) {
    val noticeResult = runCatching {
        startTimedRequest(RequestKind.PERIODIC) { BackgroundDispatch(2, activity).dispatch() as List<*> }
    }
    noticeResult.onSuccess { renderedTitles ->
        activity.noticeFailures = 0
        renderedTitles.size
        activity.renderSystemNoticeMarquee(renderedTitles)
    }.onFailure { throwable ->
        if (throwable is CancellationException) {
            throw throwable
        }
        // The cap of 4 keeps the longest backoff base at 1 shl 2, which is 240 s.
        activity.noticeFailures = (activity.noticeFailures + 1).coerceAtMost(4)
        if (FailureUtils.classify(throwable) == ErrorKind.RATE_LIMITED) {
            val retryAfterMs = (throwable as? HttpApiException)?.serverTimeMs ?: 0L
            // The wait is the exception's serverTimeMs, or 0 when there is none, raised to at
            // least 60 s. For example, 30 000 becomes 60 000.
            activity.noticeSkipUntilMs =
                SystemClock.elapsedRealtime() + retryAfterMs.coerceAtLeast(60_000L)
        }
        Log.w("PlayerActivity", "refreshSystemNoticeMarquee failed", throwable)
    }
    // Backoff doubles after repeated failures; the delay is scaled by a random factor.
    val delayMs = 60_000L * if (activity.noticeFailures >= 3) {
        // Minus binds tighter than the infix shl, so this is 1 shl (failures - 2). Three failures
        // give 2, which is 120 s, and four give 4, which is 240 s.
        1 shl activity.noticeFailures - 2
    } else {
        1
    }
    // nextDouble is in [0, 1), so the delay falls anywhere from 0 up to just under delayMs.
    val delayWithJitter = (delayMs * Random.nextDouble()).toLong()
    // A skip time already in the past gives a negative value, so the jittered delay wins.
    // Otherwise the post waits until noticeSkipUntilMs.
    activity.overlayAutoHideHandler.postDelayed(
        activity.noticeTicker,
        max(delayWithJitter, activity.noticeSkipUntilMs - SystemClock.elapsedRealtime())
    )
}

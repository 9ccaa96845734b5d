package app.poll

import app.api.model.startTimedRequest
import app.box.RequestKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException
import kotlin.math.max

// bootstraps once, then polls at the scheduler's interval while the scope is active
class PeriodicPollJob(private val scheduler: HeartbeatPoller) {
	suspend operator fun invoke(scope: CoroutineScope) {
		// runCatching also traps cancellation, which is rethrown below; other failures only skip
		// the bootstrap settings.
		val t = runCatching {
			// the bootstrap result sets the poll interval and the force-upgrade state
			startTimedRequest(RequestKind.PERIODIC) { PollTask(1, scheduler)() }
		}
		t.getOrNull()?.let { sd ->
			scheduler.timeoutMillis = max(30, sd.heartbeatIntervalSeconds) * 1000L
			if (sd.forceUpgrade) scheduler.stateFlow.tryEmit(ClockTicker.forceUpgrade)
		}
		with(t.exceptionOrNull()) { if (this is CancellationException) throw this }
		if (scheduler.state.isForeground()) scheduler.execute(CatchupCompanion(scheduler))
		while (scope.isActive) {
			// Each wait jitters the current timeoutMillis and is skipped once the scope is
			// cancelled.
			delay(scheduler.state.jitter(scheduler.timeoutMillis))
			if (scheduler.state.isForeground()) scheduler.execute(LocalDataContinuation(scheduler))
		}
	}
}

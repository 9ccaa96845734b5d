package app.poll

// one API call: heartbeat (kind 0) / bootstrap (kind 1)
class PollTask(private val kind: Int, private val scheduler: HeartbeatPoller) {
	/**
	 * Any kind other than 0, not just 1, fetches the bootstrap.
	 */
	suspend operator fun invoke(): Any? = when (kind) { 0 -> scheduler.api.sendHeartbeat(); else -> scheduler.api.fetchBootstrap() }
}

/*
 * Polls a heartbeat endpoint in a coroutine loop and turns the replies and error codes into
 * session events on a shared flow. start, stop and setKeepAlive only change flags, and then
 * restartJob decides whether the loop should exist. Each pass of the loop calls invoke and then
 * waits timeoutMillis. Kick, suspend and expiry codes stop the loop, so start must be called again
 * to resume it.
 */
package app.poll

import app.api.model.HeartbeatResp
import app.api.model.callApi
import app.box.ApiService
import app.box.RequestKind
import app.box.HttpApiException
import app.box.RetryBackoff
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 轮询心跳，并把心跳错误码转换为会话事件。
 */
class HeartbeatPoller(
    val api: ApiService,
    private val sink: (String) -> Unit,
    private val reporter: () -> Unit,
    val scope: CoroutineScope?,
    private val resultSink: (String?) -> Unit,
) {
    // 当前运行中的心跳循环
    private var sessionJob: Job? = null

    // 是否已通过 start() 启动
    @Volatile private var started: Boolean = false

    /**
     * Checked together with keepAlive in restartJob, and the loop can run if either one is true.
     */
    @Volatile private var enabled: Boolean = true

    /**
     * A public flag: while it is true, restartJob cancels the loop even when started is set.
     */
    @Volatile var stopped: Boolean = false

    // 为 true 时即使 enabled 为 false 也保持循环运行
    @Volatile private var keepAlive: Boolean = false

    // 心跳失败计数
    private val state: RetryBackoff = RetryBackoff()

    /**
     * 会话事件流：16 个缓冲槽，超限挂起。
     */
    private val channel =
        MutableSharedFlow<Any>(
            extraBufferCapacity = 16,
            onBufferOverflow = BufferOverflow.SUSPEND,
        )

    /** The session events for the screens (AppContainer.observe collects them). */
    val events: kotlinx.coroutines.flow.SharedFlow<Any> get() = channel

    private val stateFlow: MutableStateFlow<Any?> = MutableStateFlow(null)

    /**
     * Same object as stateFlow, and start and each newly launched loop reset it to null.
     */
    val lastState: MutableStateFlow<Any?> = stateFlow

    // 心跳间隔（毫秒）
    @Volatile private var timeoutMillis: Long = 900000L

    suspend operator fun invoke(onKick: suspend (Any) -> Unit) {
        // Skips this tick entirely when the backoff says it is too early to retry.
        if (!state.canTryNow()) return

        try {
            val response: HeartbeatResp =
                callApi(RequestKind.PERIODIC) {
                    api.heartbeat()
                }
            state.failureCount = 0 // 清除累积失败条数

            // A new token goes to sink first, and then an idle event is emitted.
            response.newToken?.let {
                sink(it)
                onKick(PlaybackEventIdle)
            }

            resultSink(response.configVersion)
        } catch (error: CancellationException) {
            // Rethrown so that cancelling the loop is not counted as a heartbeat failure.
            throw error
        } catch (error: HttpApiException) {
            // HTTP errors are counted and may also be mapped to a session event.
            state.recordFailure(error)
            handleError(error, onKick)
        } catch (error: Exception) {
            state.recordFailure(error) // 其他异常累加失败条数
        }
    }

    // 按错误码发射会话事件，必要时停止循环
    private suspend fun handleError(error: HttpApiException, onEvent: suspend (Any) -> Unit) {
        // Non-retryable errors emit nothing, and codes not listed below also emit nothing.
        if (!error.retryable) return

        when (error.code) {
            4015, 4011, 4017 -> {
                onEvent(KickedEvent)
                stop()
            }

            4018 -> {
                reporter()
                onEvent(KickedEvent)
                stop()
            }

            // Suspended and expired each stop the loop after their event, while upgrade at 4063
            // leaves it running.
            4012 -> onEvent(SuspendedEvent).also { stop() }
            4013 -> onEvent(ExpiredEvent).also { stop() }

            4063 -> {
                onEvent(UpgradeEvent)
            }
        }
    }

    /**
     * 将心跳错误码转换为会话事件发射到事件流。
     */
    suspend fun sendEvent(code: HttpApiException) {
        // Emits straight to the event stream without recording a failure, and terminal codes still
        // call stop.
        handleError(code) { channel.emit(it) }
    }

    /** [sendEvent] under the name the playback callers use. */
    suspend fun handleApiError(error: HttpApiException) = sendEvent(error)

    /**
     * 设置 keepAlive，并按当前状态重建或取消心跳循环。
     */
    fun setKeepAlive(value: Boolean) {
        keepAlive = value
        // Without a scope only the flag changes, and it takes effect at the next start.
        val s = scope ?: return
        restartJob(s) // 按最新 started/enabled/keepAlive 决定是否重建
    }

    /**
     * 启动心跳循环：置 started=true，并按当前状态创建或取消循环。
     * 构造时未注入 scope 会抛出 IllegalStateException。
     */
    fun start() {
        val s =
            checkNotNull(scope) {
                "HeartbeatPoller.start() 需在构造时注入 scope"
            }
        started = true
        lastState.value = null
        restartJob(s)
    }

    /**
     * 停止心跳循环：置 started=false，取消 sessionJob，并复位 keepAlive。
     */
    fun stop() {
        started = false
        // 取消 sessionJob
        sessionJob?.cancel()
        sessionJob = null
        // keepAlive is cleared, so a later start runs the loop only if enabled is true.
        keepAlive = false
    }

    // ───────────────────── 私有 ─────────────────────

    /**
     * 按当前状态创建心跳循环，或取消正在运行的循环。
     */
    fun restartJob(scope: CoroutineScope) {
        // 决定是否应当运行：必须 started，且 stopped 未置，且 (enabled || keepAlive)。
        val shouldRun = started && !stopped && (enabled || keepAlive)
        // Example: started true, stopped false, enabled false and keepAlive true give shouldRun
        // true, so the loop keeps running.
        if (shouldRun) {
            if (sessionJob?.isActive == true) return
            lastState.value = null
            sessionJob =
                scope.launch {
                    while (isActive) {
                        // When handleError calls stop from inside this loop, the job cancels
                        // itself and the following delay ends it.
                        invoke { channel.emit(it) }
                        delay(timeoutMillis)
                    }
                }
        } else {
            sessionJob?.cancel()
            sessionJob = null
        }
    }
}

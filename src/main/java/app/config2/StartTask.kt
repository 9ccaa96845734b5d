/*
 * Holds one HTTP error and, when run, has the poller possibly emit its session event.
 */
package app.config2

import app.box.HttpApiException

class StartTask(
    private val owner: AppDependencies,
    private val error: HttpApiException,
) {
    // 转发到 HeartbeatPoller.sendEvent（心跳轮询器 app.poll.HeartbeatPoller）。
    suspend fun run() {
        owner.poller.sendEvent(error)
    }
}

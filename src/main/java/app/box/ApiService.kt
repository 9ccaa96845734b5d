package app.box

import app.api.model.AppConfigResp
import app.api.model.BootstrapResp
import app.api.model.HeartbeatResp

/** The backend calls the heartbeat poller (heartbeat, bootstrap) and the remote config fetcher make (BoxApiClient serves them). */
interface ApiService {
    suspend fun heartbeat(): HeartbeatResp

    suspend fun bootstrap(): BootstrapResp

    /** The heartbeat and bootstrap under the poll task's names (PollTask). */
    suspend fun sendHeartbeat(): HeartbeatResp = heartbeat()

    suspend fun fetchBootstrap(): BootstrapResp = bootstrap()

    suspend fun fetchConfig(appApiKey: String, versionCode: Int?, knownVersion: String?): AppConfigResp
}

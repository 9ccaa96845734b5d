package app.box

import app.api.model.AppConfigResp
import app.api.model.HeartbeatResp

/** The backend calls the heartbeat poller and the remote config fetcher make (BoxApiClient serves them). */
interface ApiService {
    suspend fun heartbeat(): HeartbeatResp

    suspend fun fetchConfig(appApiKey: String, versionCode: Int?, knownVersion: String?): AppConfigResp
}

package app.content

import app.api.model.CategoryGroup
import app.api.model.EpgProgram
import app.box.BoxApiClient
import app.model.ContentType
import app.model.PlaybackFeedback
import app.playback.PlaybackProgressBatch
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The content data the screens read through the app container. Only the EPG, lineup and
 * playback-report members are here so far: the channel programme list kept in memory per
 * channel and its refresh, the live lineup, the report of a playback problem and the VOD progress.
 */
class ContentRepository(val api: BoxApiClient) {
    private val epgCache = ConcurrentHashMap<Long, List<EpgProgram>>()

    /** The cached EPG of a channel, or null when it has not been fetched yet. */
    suspend fun getVodsByCategory(channelId: Long): List<EpgProgram>? = epgCache[channelId]

    /** Fetches the EPG of a channel from the backend; the result replaces the cached one. */
    suspend fun refreshVodGroups(channelId: Long): List<EpgProgram> {
        val programs = api.getEpg(channelId, null, null)
        epgCache[channelId] = programs
        return programs
    }

    /**
     * The live lineup (GET /box/lineup?urls=0): partitions, categories and channels. The stream
     * addresses are left out; the player asks for them per channel (play-authorization).
     */
    suspend fun getChannelPartitions(): List<CategoryGroup> = api.getLineup(false)

    /** Reports a playback problem (POST /box/playback/feedback). */
    suspend fun submitPlaybackFeedback(feedback: PlaybackFeedback) {
        val body = JSONObject().apply {
            put("content_type", feedback.contentType.wireName)
            put("content_id", feedback.contentId)
            // Live content never carries sub_id. Other types send it only when it is positive.
            if (feedback.contentType != ContentType.LIVE) {
                feedback.subId?.takeIf { it > 0 }?.let { put("sub_id", it) }
            }
            put("reason", feedback.reason.wireName)
            put("trigger", feedback.trigger.wireName)
            feedback.positionSec?.takeIf { it >= 0 }?.let { put("position_sec", it) }
            // Blank values are omitted. The code is cut to 64 characters and the detail to 255, so
            // a 300-character detail sends only its first 255.
            feedback.errorCode?.takeIf { it.isNotBlank() }?.let { put("error_code", it.take(64)) }
            feedback.errorDetail?.takeIf { it.isNotBlank() }?.let { put("error_detail", it.take(255)) }
            feedback.httpStatus?.let { put("http_status", it) }
            feedback.edgeHost?.takeIf { it.isNotBlank() }?.let { put("edge_host", it) }
            feedback.edgeLine?.takeIf { it.isNotBlank() }?.let { put("edge_line", it) }
            feedback.clientSessionId?.takeIf { it.isNotBlank() }?.let { put("client_session_id", it) }
            put("client_kind", "apk")
        }
        api.request("POST", "/api/box/v1/playback/feedback", body)
    }

    /**
     * Reports the watch time and position of a play session (POST /box/playback/progress). The
     * position is omitted when it is null or negative; the watched delta is clamped, so -3 is sent as 0.
     */
    suspend fun reportPlaybackProgress(batch: PlaybackProgressBatch) {
        val body = JSONObject()
            .put("client_session_id", batch.clientSessionId)
            .put("watched_delta_seconds", batch.watchedDeltaSeconds.coerceAtLeast(0))
            .put("ended", batch.ended)
        batch.positionSeconds?.takeIf { it >= 0 }?.let { body.put("position_seconds", it) }
        api.request("POST", "/api/box/v1/playback/progress", body)
    }
}

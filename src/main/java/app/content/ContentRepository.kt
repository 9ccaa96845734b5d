package app.content

import app.api.model.CategoryGroup
import app.api.model.EpgProgram
import app.box.BoxApiClient
import java.util.concurrent.ConcurrentHashMap

/**
 * The content data the screens read through the app container. Only the EPG and lineup members
 * are here so far: the channel programme list kept in memory per channel and its refresh,
 * and the live lineup, both from the backend.
 */
class ContentRepository(private val api: BoxApiClient) {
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
}

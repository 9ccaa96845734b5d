/*
 * Fetches the box channel lineup and maps its JSON into category groups. The GET response is
 * parsed as an object. Its "partitions" array becomes one CategoryGroup per entry, each
 * partition's "categories" array becomes ChannelCategory values, and each category's "channels"
 * entries go through parseChannelCard with the configured backend URL. Missing arrays and
 * non-object entries are replaced with empty JSON. This keeps output counts equal to input counts
 * and falls back to default field values instead of throwing.
 */
package app.box

import app.api.model.CategoryGroup
import app.api.model.ChannelCategory
import app.json.optNullableString
import app.json.parseChannelCard
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject
import java.util.Objects

internal class FetchLineup(
    private val includeUrls: Boolean,
    private val client: BoxApiClient,
) : suspend (CoroutineScope) -> List<CategoryGroup> {
    override suspend fun invoke(scope: CoroutineScope): List<CategoryGroup> {
        // With includeUrls false the query "?urls=0" is appended; with true the bare path is
        // requested.
        val path = "/api/box/v1/lineup" + (if (includeUrls) "" else "?urls=0")
        val response = client.requestJson("GET", path)
        val root = JSONObject(response)
        val partitions = root.optJSONArray("partitions") ?: JSONArray()
        val debugChannel = partitions.optJSONObject(0)
            ?.optJSONArray("categories")?.optJSONObject(0)
            ?.optJSONArray("channels")?.optJSONObject(0)
        if (debugChannel != null) {
            // Renders the first channel's keys and name fields
            val keys = debugChannel.keys().asSequence().toList().sorted()
            val name = debugChannel.opt("name")
            val nameEn = debugChannel.opt("name_en")
            val nameZhCn = debugChannel.opt("name_zh_cn")
            val nameZhTw = debugChannel.opt("name_zh_tw")
            val names = debugChannel.opt("names")
            val nameI18n = debugChannel.opt("name_i18n")
            val localizedNames = debugChannel.opt("localized_names")
            keys.toString()
            Objects.toString(name)
            Objects.toString(nameEn)
            Objects.toString(nameZhCn)
            Objects.toString(nameZhTw)
            Objects.toString(names)
            Objects.toString(nameI18n)
            Objects.toString(localizedNames)
        }
            // Read once before mapping, so every channel card in this response is built against
            // the same backend URL.
            val backendUrl = client.baseConfigProvider().backendUrl
        return List(partitions.length()) { partitionIndex ->
            val partition = partitions.optJSONObject(partitionIndex) ?: JSONObject()
            val categories = partition.optJSONArray("categories") ?: JSONArray()
            CategoryGroup(
                partitionType = partition.optString("partition_type"),
                packageId = if (partition.has("package_id") && !partition.isNull("package_id")) {
                    partition.optLong("package_id")
                } else {
                    null
                },
                name = partition.optString("name"),
                sortOrder = partition.optInt("sort_order", 0),
                categories = List(categories.length()) { categoryIndex ->
                    val category = categories.optJSONObject(categoryIndex) ?: JSONObject()
                    val channels = category.optJSONArray("channels") ?: JSONArray()
                    ChannelCategory(
                        id = if (category.has("id") && !category.isNull("id")) {
                            category.optLong("id")
                        } else {
                            null
                        },
                        name = category.optString("name"),
                        sortOrder = category.optInt("sort_order", 0),
                        locked = category.optBoolean("locked", false),
                        password = optNullableString("password", category),
                        channels = List(channels.length()) { channelIndex ->
                            parseChannelCard(backendUrl, channels.optJSONObject(channelIndex) ?: JSONObject())
                        },
                    )
                },
            )
        }
    }
}

package app.json

import app.api.model.Channel
import jsonutil.JsonUtils
import org.json.JSONObject

// The JSON readers under the names the lineup fetch (app/box/FetchLineup) imports; each is JsonUtils'.

fun optNullableString(key: String, json: JSONObject): String? = JsonUtils.optStringOrNull(key, json)

fun parseChannelCard(baseUrl: String, json: JSONObject): Channel = JsonUtils.parseChannel(baseUrl, json)

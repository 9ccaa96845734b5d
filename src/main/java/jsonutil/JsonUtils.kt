package jsonutil

import app.api.model.Channel
import org.json.JSONObject

/** Null-aware readers of JSON fields used by the API client (written from BoxApiClient's calls). */
object JsonUtils {
    /** The string at key, or null when the key is missing, JSON null or blank. */
    @JvmStatic
    fun optStringOrNull(key: String, json: JSONObject): String? {
        if (!json.has(key) || json.isNull(key)) {
            return null
        }
        return json.optString(key).takeIf { !it.isBlank() }
    }

    /** The string at key as sent, or null when the key is missing or JSON null. */
    @JvmStatic
    fun readString(key: String, json: JSONObject): String? =
        if (!json.has(key) || json.isNull(key)) null else json.optString(key)

    @JvmStatic
    fun optIntOrNull(key: String, json: JSONObject): Int? =
        if (!json.has(key) || json.isNull(key)) null else json.optInt(key)

    /** The strings of an array at key (blank entries dropped), or null when there is no array. */
    @JvmStatic
    fun optStringList(key: String, json: JSONObject): List<String>? {
        val array = (if (json.isNull(key)) null else json.optJSONArray(key)) ?: return null
        return (0 until array.length()).mapNotNull { index ->
            if (array.isNull(index)) null else array.optString(index).trim().takeIf { !it.isBlank() }
        }
    }

    @JvmStatic
    fun firstNonBlank(vararg values: String?): String? = values.firstOrNull { it != null && !it.isBlank() }

    /** Resolves a relative path against the backend base URL; absolute URLs and null pass through. */
    @JvmStatic
    fun resolveUrl(value: String?, baseUrl: String): String? {
        val trimmed = value?.trim() ?: return null
        if (trimmed.isBlank()) {
            return null
        }
        return if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            trimmed
        } else {
            baseUrl.trimEnd('/') + "/" + trimmed.trimStart('/')
        }
    }

    /** One channel of /channels or the lineup; the logo is resolved against the backend. */
    @JvmStatic
    fun parseChannel(baseUrl: String, json: JSONObject): Channel {
        val logo = firstNonBlank(optStringOrNull("logo_url", json), optStringOrNull("logo", json))
        return Channel(
            json.optLong("id"),
            json.optString("name"),
            optStringOrNull("name_zh_cn", json),
            optStringOrNull("name_zh_tw", json),
            optStringOrNull("name_en", json),
            optStringOrNull("stream_url", json),
            json.optString("stream_type", "hls"),
            logo,
            resolveUrl(logo, baseUrl),
            optStringOrNull("content_type", json),
            optStringOrNull("resolution", json),
            optStringOrNull("backup_url", json),
            json.optBoolean("timeshift", json.optBoolean("is_timeshift", false)),
            optIntOrNull("channel_no", json)
        )
    }
}

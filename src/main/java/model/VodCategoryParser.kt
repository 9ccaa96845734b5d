/*
 * Turns one category object into a VodCategory, trying several alternative key names for each
 * field so that payloads with different key names still parse.
 */
package model

import app.api.model.VodCategory
import jsonutil.JsonUtils
import org.json.JSONObject

/** Reads one VOD category of /vod/categories (id, name, sort order, image). */
object VodCategoryParser {
    @JvmStatic
    fun parse(baseUrl: String, json: JSONObject): VodCategory {
        // has() picks the key, so a present "id" wins even when category_id is also set; a missing
        // or unreadable value reads as 0.
        val id = if (json.has("id")) json.optLong("id") else json.optLong("category_id")
        // The name falls back from name to category_name to title; when none of them exists,
        // optString yields the empty string.
        val name = when {
            json.has("name") -> json.optString("name")
            json.has("category_name") -> json.optString("category_name")
            else -> json.optString("title")
        }
        val image = JsonUtils.resolveUrl(
            JsonUtils.firstNonBlank(
                JsonUtils.optStringOrNull("image_url", json),
                JsonUtils.optStringOrNull("image", json),
                JsonUtils.optStringOrNull("logo_url", json),
                JsonUtils.optStringOrNull("logo", json),
                JsonUtils.optStringOrNull("icon_url", json),
                JsonUtils.optStringOrNull("icon", json),
                JsonUtils.optStringOrNull("cover_url", json),
                JsonUtils.optStringOrNull("cover", json),
                JsonUtils.optStringOrNull("poster_url", json),
                JsonUtils.optStringOrNull("poster", json)
            ),
            baseUrl
        )
        // sort_order defaults to 0 when it is absent.
        return VodCategory(json.optInt("sort_order", 0), id, name, image)
    }
}

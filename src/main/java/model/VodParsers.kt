/*
 * Builds VodItem and VodSprite values from JSON objects and tolerates missing keys: image fields
 * fall back through alternative keys and are resolved against the caller's base URL, scalar fields
 * take fixed defaults, and optional numbers stay null.
 */
package model

import app.api.model.VodItem
import app.api.model.VodSprite
import jsonutil.JsonUtils
import org.json.JSONObject

/** Reads VOD list items and preview sprites of the VOD endpoints (written from BoxApiClient's calls). */
object VodParsers {
    /** One item of /vod, /vod/grouped or /vod/{id}/similar; poster paths are resolved against baseUrl. */
    @JvmStatic
    fun parseItem(baseUrl: String, json: JSONObject): VodItem {
        val poster = JsonUtils.resolveUrl(
            JsonUtils.firstNonBlank(
                JsonUtils.optStringOrNull("poster_url", json),
                JsonUtils.optStringOrNull("poster", json),
                JsonUtils.optStringOrNull("cover_url", json),
                JsonUtils.optStringOrNull("cover", json)
            ),
            baseUrl
        )
        // The landscape image looks only at poster_landscape_url and backdrop_url and does not
        // fall back to the portrait keys.
        val landscape = JsonUtils.resolveUrl(
            JsonUtils.firstNonBlank(
                JsonUtils.optStringOrNull("poster_landscape_url", json),
                JsonUtils.optStringOrNull("backdrop_url", json)
            ),
            baseUrl
        )
        // rating_imdb is checked for presence and JSON null first because optDouble would give NaN
        // there, so the item gets null instead; content_type, has_play_url and series_status
        // default to "movie", false and "unknown".
        return VodItem(
            json.optLong("id"),
            json.optString("title"),
            json.optString("content_type", "movie"),
            json.optBoolean("has_play_url", false),
            JsonUtils.readString("play_url", json),
            poster,
            landscape,
            JsonUtils.optIntOrNull("release_year", json),
            if (json.has("rating_imdb") && !json.isNull("rating_imdb")) json.optDouble("rating_imdb") else null,
            json.optString("series_status", "unknown"),
            JsonUtils.optIntOrNull("total_episodes_expected", json),
            JsonUtils.readString("match_source", json),
            json.optBoolean("is_updating", false),
            JsonUtils.optIntOrNull("episode_count", json)
        )
    }

    /** The preview sprite sheet of a VOD or episode, or null when none is given. */
    @JvmStatic
    fun parseSprite(json: JSONObject?): VodSprite? {
        if (json == null) {
            return null
        }
        // A missing urls array counts as empty, and the copy into an ArrayList gives the sprite
        // its own list.
        val urls = ArrayList(JsonUtils.optStringList("urls", json) ?: emptyList())
        // A sheet without any URL counts as no sprite, so every returned VodSprite has at least
        // one URL.
        if (urls.isEmpty()) {
            return null
        }
        return VodSprite(
            urls,
            json.optInt("interval"),
            json.optInt("tile_width"),
            json.optInt("tile_height"),
            json.optInt("cols"),
            json.optInt("rows"),
            json.optInt("frames")
        )
    }
}

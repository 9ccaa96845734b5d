package misc

import app.api.model.NoticeItem
import org.json.JSONObject

/** Parsers of small API payloads (written from BoxApiClient's calls). */
object ParseUtils {
    /** One notice of /notice or /public/messages: id, title and body (also read as content). */
    @JvmStatic
    fun parseNotice(json: JSONObject): NoticeItem {
        val body = if (json.has("body")) json.optString("body") else json.optString("content")
        return NoticeItem(json.optLong("id"), json.optString("title"), body)
    }
}

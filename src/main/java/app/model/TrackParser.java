/*
 * Turns one JSON object into a KtvSong, reading id, title and artist_names strictly and duration
 * and path leniently.
 */
package app.model;

import app.api.model.KtvSong;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON → [KtvSong]。 */
public final class TrackParser {
    public static KtvSong parse(JSONObject o) throws JSONException {
        Intrinsics.checkNotNullParameter(o, "o");
        // getLong, getString and getJSONArray throw JSONException when the key is missing or has
        // the wrong type.
        long id = o.getLong("id");
        String string = o.getString("title");
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        JSONArray artistNames = o.getJSONArray("artist_names");
        // Artist names are copied in array order; an empty array gives an empty list.
        ArrayList artist = new ArrayList(artistNames.length());
        for (int i = 0; i < artistNames.length(); i++) {
            artist.add(artistNames.getString(i));
        }
        // A missing or non-positive duration becomes null, as does an empty path. Example:
        // duration 0 and path "" give a song with both null.
        int optInt = o.optInt("duration", 0);
        String path = o.optString("path", "");
        Intrinsics.checkNotNull(path);
        return new KtvSong(id, string, artist, optInt > 0 ? Integer.valueOf(optInt) : null, path.length() > 0 ? path : null);
    }
}

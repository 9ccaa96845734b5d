package app.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** One KTV artist of GET /ktv/artists. avatarUrl is absolute (resolved against the API base) or null. */
public final class KtvArtist {
    public final long id;
    public final String name;
    public final int songCount;
    public final String avatarUrl;

    public KtvArtist(long id, String name, int songCount, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
        this.avatarUrl = avatarUrl;
    }

    /** id and name are required; song_count defaults to 0 and a blank avatar_url to null. */
    public static KtvArtist fromJson(JSONObject json, String baseUrl) throws JSONException {
        String avatar = json.optString("avatar_url", "");
        if (avatar.isEmpty()) {
            avatar = null;
        } else if (!avatar.startsWith("http://") && !avatar.startsWith("https://") && baseUrl != null) {
            avatar = baseUrl.replaceAll("/+$", "") + (avatar.startsWith("/") ? avatar : "/" + avatar);
        }
        return new KtvArtist(json.getLong("id"), json.getString("name"), json.optInt("song_count", 0), avatar);
    }
}

package util;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/** Maps a key to its string value in one JSON object ("" when the key is missing). */
public final class JsonValueLookup implements Function1<String, String> {
    private final JSONObject json;

    public JsonValueLookup(JSONObject json) {
        this.json = json;
    }

    @Override
    public String invoke(String key) {
        return json.optString(key);
    }
}

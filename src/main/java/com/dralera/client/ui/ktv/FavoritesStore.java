/*
 * Keeps a list of favorite KTV songs in memory and in shared preferences under one key per store.
 * The constructor loads and parses the saved JSON array once; afterwards the in-memory songs list
 * is the source for lookups. toggleFavorite rewrites the whole array on every change, so saved
 * data always mirrors the list as it stood after the last toggle.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.api.model.KtvSong;
import app.model.TrackParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoritesStore {
    /**
     * Preference key the JSON array is read from and written to; stores built with different keys
     * keep separate lists in the same preferences file.
     */
    public final String favoritesKey;
    public final SharedPreferences preferences;
    /**
     * Replaced with a new list on each toggle rather than edited in place; newest additions come
     * first.
     */
    public List songs;

    public FavoritesStore(Context context, String str) {
        this.favoritesKey = str;
        // Opened in private mode (0) from the application context.
        this.preferences = context.getApplicationContext().getSharedPreferences("ktv_favorites", 0);
        String stringFromPrefs = this.preferences.getString(this.favoritesKey, null);
        List arrayList = kotlin.collections.CollectionsKt.emptyList();
        if (stringFromPrefs != null) {
            try {
                JSONArray jSONArray = new JSONArray(stringFromPrefs);
                ArrayList arrayList2 = new ArrayList(jSONArray.length());
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jSONObject, "getJSONObject(...)");
                    arrayList2.add(TrackParser.parse(jSONObject));
                }
                // Assigned only after every element has parsed, so one bad element leaves the list
                // empty rather than partly filled.
                arrayList = arrayList2;
            } catch (JSONException e) {
                // Corrupt or malformed data is logged and ignored; the empty list is kept and the
                // stored value is left as it was until the next save overwrites it.
                Log.w("KtvFavorites", "KTV favorites are invalid", e);
            }
        }
        this.songs = arrayList;
    }

    /**
     * Linear scan by id; an empty list returns false at once.
     */
    public final boolean containsSong(long j) {
        Iterable<KtvSong> iterable = this.songs;
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        for (KtvSong ktvSong : iterable) {
            if (ktvSong.id == j) {
                return true;
            }
        }
        return false;
    }

    // Adds the song in front when absent, removes it otherwise, then persists the list.
    public final boolean toggleFavorite(KtvSong ktvSong) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvSong, "song");
            boolean containsSong = containsSong(ktvSong.id);
            Iterable updated;
            if (!containsSong) {
                // New song is put at index 0, e.g. [B, C] plus A gives [A, B, C].
                updated = kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.listOf(ktvSong), this.songs);
            } else {
                Iterable<KtvSong> iterable = this.songs;
                ArrayList arrayList = new ArrayList();
                for (KtvSong ktvSong2 : iterable) {
                    // Removes every song with this id, including any duplicates.
                    if (ktvSong2.id != ktvSong.id) {
                        arrayList.add(ktvSong2);
                    }
                }
                updated = arrayList;
            }
            this.songs = (List) updated;
            JSONArray jSONArray = new JSONArray();
            for (KtvSong ktvSong3 : (List<KtvSong>) this.songs) {
                jSONArray.put(new JSONObject().put("id", ktvSong3.id).put("title", ktvSong3.title).put("artist_names", new JSONArray(ktvSong3.artistNames)));
            }
            // commit writes synchronously; on failure only a warning is logged, and the in-memory
            // list keeps the new state.
            if (!this.preferences.edit().putString(this.favoritesKey, jSONArray.toString()).commit()) {
                Log.w("KtvFavorites", "KTV favorites save failed");
            }
            // True means the song was added, false means it was removed.
            return !containsSong;
        } catch (JSONException e) {
            // Rethrows the JSONException unchecked so the method needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Keeps a list of favorite KTV songs in memory for one key and mirrors it to the "ktv_favorites"
 * shared preferences as a JSON array. The constructor reads and parses the stored array once.
 * Lookups then use only the in-memory list, and each toggle replaces that list with a new one and
 * writes the whole list back with a synchronous commit.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.api.model.KtvSong;
import app.model.TrackParser;

public final class KtvFavorites {
    public final String key;
    public final SharedPreferences prefs;
    /**
     * Replaced with a new list on each toggle instead of being changed in place.
     */
    public List favorites;

    /**
     * The key selects the entry inside the shared preferences file, so different keys keep
     * separate lists.
     */
    public KtvFavorites(Context context, String str) {
        this.key = str;
        this.prefs = context.getApplicationContext().getSharedPreferences("ktv_favorites", 0);
        String string = this.prefs.getString(str, null);
        List list = CollectionsKt.emptyList();
        // With no stored value the list stays empty; if parsing fails part way, the partly built
        // list is discarded, because list is only reassigned after the loop completes.
        if (string != null) {
            try {
                JSONArray jSONArray = new JSONArray(string);
                int length = jSONArray.length();
                ArrayList arrayList = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(jSONObject, "getJSONObject(...)");
                    arrayList.add(TrackParser.parse(jSONObject));
                }
                list = arrayList;
            } catch (JSONException e) {
                Log.w("KtvFavorites", "KTV favorites are invalid", e);
            }
        }
        this.favorites = list;
    }

    public final boolean isFavorite(long j) {
        List list = this.favorites;
        // An empty list returns false without iterating; otherwise songs are matched by id alone.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((KtvSong) it.next()).id == j) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean toggleFavorite(KtvSong mediaItem) {
        try {
            List variantQueue;
            Intrinsics.checkNotNullParameter(mediaItem, "song");
            long j = mediaItem.id;
            // z is true when the song was not yet a favorite, meaning this call adds it, and it is
            // also the return value.
            boolean z = !isFavorite(j);
            if (z) {
                // New favorites go to the front, so the stored order is newest first: toggling
                // song 7 on favorites [3, 5] gives [7, 3, 5].
                variantQueue = CollectionsKt.plus((java.util.Collection) CollectionsKt.listOf(mediaItem), (Iterable) this.favorites);
            } else {
                // Removal keeps every song whose id differs, so any duplicate entries with that id
                // are all removed together.
                Iterable iterable = this.favorites;
                Collection variantQueue2 = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (((KtvSong) next).id != j) {
                        variantQueue2.add(next);
                    }
                }
                variantQueue = (List) variantQueue2;
            }
            this.favorites = variantQueue;
            JSONArray jSONArray = new JSONArray();
            for (KtvSong mediaItem2 : (List<KtvSong>) this.favorites) {
                // Each song is saved with only its id, title and artist_names.
                jSONArray.put(new JSONObject().put("id", mediaItem2.id).put("title", mediaItem2.title).put("artist_names", new JSONArray((Collection) mediaItem2.artistNames)));
            }
            // commit() writes synchronously and returns false on failure; the in-memory list is
            // already updated, so a failed save is only logged and the change holds until the next
            // load.
            if (!this.prefs.edit().putString(this.key, jSONArray.toString()).commit()) {
                Log.w("KtvFavorites", "KTV favorites save failed");
            }
            return z;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}

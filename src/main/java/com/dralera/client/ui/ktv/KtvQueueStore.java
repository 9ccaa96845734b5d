/*
 * Persists one KTV play queue as a JSON array string under the given key in the "ktv_queue"
 * SharedPreferences file. The constructor loads at once. load replaces queue with the parsed
 * entries, or with an empty queue when nothing is stored or the JSON cannot be read. save writes
 * every entry back with commit and warns by log and toast if the write fails.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.model.KtvSong;
import app.model.TrackParser;

public final class KtvQueueStore {
    public final Context context;
    public final String key;
    public final SharedPreferences prefs;
    public PlayQueue queue;

    public KtvQueueStore(Context context, String key) {
        this.key = key;
        // Uses the application context, so a store created from an activity does not keep that
        // activity referenced; toasts use it too.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = applicationContext.getSharedPreferences("ktv_queue", 0);
        this.queue = new PlayQueue();
        load();
    }

    public final void load() {
        PlayQueue loaded;
        String string = this.prefs.getString(this.key, null);
        if (string == null) {
            loaded = new PlayQueue();
        } else {
            try {
                JSONArray jSONArray = new JSONArray(string);
                int length = jSONArray.length();
                ArrayList<QueueEntry> arrayList = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    // optString gives an empty string for a missing field, and the blank check
                    // treats that like a blank id, so the third such entry becomes "legacy-2".
                    String optString = jSONObject.optString("queue_entry_id");
                    if (kotlin.text.StringsKt.isBlank(optString)) {
                        optString = null;
                    }
                    // Entries saved without an id get one from their position.
                    if (optString == null) {
                        optString = "legacy-" + i;
                    }
                    arrayList.add(new QueueEntry(optString, TrackParser.parse(jSONObject)));
                }
                loaded = new PlayQueue(arrayList);
            } catch (JSONException e) {
                Log.w("KtvQueue", "KTV queue is invalid", e);
                Toast.makeText(this.context, 2131952024, 1).show();
                loaded = new PlayQueue();
            }
        }
        // Assigned once at the end, so queue is never left partly built.
        this.queue = loaded;
    }

    public final void save() {
        try {
            JSONObject put;
            JSONArray jSONArray = new JSONArray();
            for (QueueEntry queueEntry : (List<QueueEntry>) kotlin.collections.CollectionsKt.toMutableList(this.queue.entries)) {
                KtvSong mediaItem = queueEntry.song;
                JSONObject jSONObject = new JSONObject();
                // Writes the same "queue_entry_id" field that load reads. "path" is left out when
                // localPath is null.
                put = jSONObject.put("queue_entry_id", queueEntry.key).put("id", mediaItem.id).put("title", mediaItem.title).put("artist_names", new JSONArray(mediaItem.artistNames));
                String str = mediaItem.localPath;
                if (str != null) {
                    put.put("path", str);
                }
                jSONArray.put(put);
            }
            // commit writes synchronously and returns whether the write succeeded.
            if (this.prefs.edit().putString(this.key, jSONArray.toString()).commit()) {
                return;
            }
            Log.w("KtvQueue", "KTV queue save failed");
            Toast.makeText(this.context, 2131952025, 1).show();
        } catch (JSONException e) {
            // The JSONException is thrown unchanged, so save needs no throws clause.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception propagates
        // as is. The declared return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}

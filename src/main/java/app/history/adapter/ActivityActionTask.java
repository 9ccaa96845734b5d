/*
 * Runs one of three activity actions, chosen by the mode given at construction, when invoked as a
 * zero-argument function. Modes 0 and 1 cast the stored activity to HistoryFavoriteActivity and
 * any other mode casts it to PlayerActivity, so a caller must pair each mode with the matching
 * activity type or the cast fails. Mode 0 hands the id to a coroutine job, mode 1 deletes the play
 * history for that id in shared preferences, and other modes act on a pending live timeshift drag
 * for that channel id.
 */
package app.history.adapter;

import android.content.SharedPreferences;

import androidx.lifecycle.T_2;

import com.dralera.client.ui.BaseActivity;
import com.dralera.client.ui.history.HistoryFavoriteActivity;
import com.dralera.client.ui.live.PlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.model.AppContainer;

import org.json.JSONException;
import org.json.JSONObject;

import p3.LiveTarget;
import p3.PlaybackTarget;

import app.epg.EntryComparator;
import kotlinx.coroutines.BuildersKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityActionTask extends Lambda implements Function0 {
    public final long id;
    public final int mode;
    public final BaseActivity activity;

    public ActivityActionTask(BaseActivity activity, long id, int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Runs the history job in the activity's lifecycle scope
                HistoryFavoriteActivity historyActivity = (HistoryFavoriteActivity) this.activity;
                // The launch returns at once, and the job runs later with the id, so invoke does
                // not wait for it.
                BuildersKt.launch(T_2.f(historyActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HistoryItemJob(historyActivity, this.id, null));
                return kotlin.Unit.INSTANCE;
            case 1:
                // Removes the history entry and its frames, and records the deletion time
                HistoryFavoriteActivity activity = (HistoryFavoriteActivity) this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "context");
                long j2 = this.id;
                // Ids of zero or below skip all storage changes, but the activity is still
                // notified below.
                if (j2 > 0) {
                    Iterable history = AppContainer.loadPlayHistory(activity);
                    Iterable<PlayHistoryItem> list = history;
                    ArrayList destination = new ArrayList();
                    // Collects every history entry for this id, since one id can have several
                    // entries, and each one has its own frame file.
                    for (Object item : list) {
                        if (((PlayHistoryItem) item).vodId == j2) {
                            destination.add(item);
                        }
                    }
                    Iterator it = destination.iterator();
                    while (it.hasNext()) {
                        String framePath = ((PlayHistoryItem) it.next()).framePath;
                        // Frame paths are resolved under the app's private files directory.
                        File filesDir = activity.getFilesDir();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
                        AppContainer.deleteFile(filesDir, framePath);
                    }
                    Map d2 = AppContainer.loadDeletedHistory(activity);
                    LinkedHashMap linkedHashMap = new LinkedHashMap(d2);
                    // Putting an id that is already present overwrites its old time, so the map
                    // keeps one entry per id.
                    linkedHashMap.put(j2, System.currentTimeMillis());
                    // The entries are sorted with EntryComparator and cut to at most 200, so the
                    // stored deletion record cannot grow without bound.
                    Iterable trimmed = CollectionsKt.take(CollectionsKt.sortedWith(linkedHashMap.entrySet(), new EntryComparator(3)), 200);
                    SharedPreferences.Editor edit = activity.getSharedPreferences("vod_play_history", 0).edit();
                    Iterable<PlayHistoryItem> list2 = history;
                    ArrayList arrayList = new ArrayList();
                    // The new history keeps every entry whose id differs, so all entries for this
                    // id are removed together.
                    for (Object item : list2) {
                        if (!(((PlayHistoryItem) item).vodId == j2)) {
                            arrayList.add(item);
                        }
                    }
                    SharedPreferences.Editor putString = edit.putString("items", AppContainer.historyToJson(arrayList));
                    // The map capacity comes from the trimmed entries and is raised to at least
                    // 16.
                    int capacity = K3.y_2.i0(K3.o_2.n(trimmed));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap(capacity);
                    // A LinkedHashMap keeps the order in which entries are inserted, so the sorted
                    // order from above is kept.
                    for (Object entry : trimmed) {
                        linkedHashMap2.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                    }
                    JSONObject jSONObject = new JSONObject();
                    Iterator it3 = linkedHashMap2.entrySet().iterator();
                    while (it3.hasNext()) {
                        Map.Entry entry = (Map.Entry) it3.next();
                        try {
                            // JSON keys must be strings, so an id such as 42 is written as the key
                            // "42" with its deletion time in milliseconds.
                            jSONObject.put(String.valueOf(((Number) entry.getKey()).longValue()), ((Number) entry.getValue()).longValue());
                        } catch (JSONException e) {
                            throw rethrow(e);
                        }
                    }
                    String deletedJson = jSONObject.toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deletedJson, "toString(...)");
                    // Both keys are written in one editor, and apply saves them in the background
                    // without blocking the UI thread.
                    putString.putString("deleted", deletedJson).apply();
                }
                activity.afterItemDeleted(j2);
                return kotlin.Unit.INSTANCE;
            default:
                // Starts the pending remote timeshift drag if the live channel is unchanged
                PlayerActivity playerActivity = (PlayerActivity) this.activity;
                // The pending flag is cleared before the channel check, so a stale request is
                // dropped even when the channel has changed.
                playerActivity.remoteTimeshiftBeginPending = false;
                if (playerActivity.liveChannelId == this.id) {
                    PlaybackTarget playbackTarget = playerActivity.target;
                    if (playbackTarget == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("target");
                        throw null;
                    }
                    // The timeline preview is finished right away only if the drag began from a
                    // live target and the left key is no longer held.
                    if ((playbackTarget instanceof LiveTarget) && playerActivity.beginRemoteTimeshiftDragFromLive(true) && !playerActivity.remoteTimeshiftLeftHeld) {
                        playerActivity.finishRemoteTimeshiftTimelinePreview();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }

    // Rethrows a checked exception unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without being declared, and the
        // declared return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}

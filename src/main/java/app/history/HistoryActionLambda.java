/*
 * Runs one of three deferred actions tied to an id, chosen by branch. Branch 0 starts the delete
 * coroutine for a favorite, branch 1 deletes every play-history entry for a vod id and remembers
 * that deletion, and any other value settles a pending remote timeshift in the player. The
 * activity field must be a HistoryFavoriteActivity for branches 0 and 1 and a PlayerActivity
 * otherwise, because each branch casts it. Any throwable, including checked JSON errors, leaves
 * invoke unchanged through rethrowUnchecked.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwnerKt;

import app.api.model.VodUtils;
import app.content.LiveTarget;
import app.content.PlaybackTarget;

import com.dralera.client.ui.BaseActivity;
import com.dralera.client.ui.history.HistoryFavoriteActivity;
import com.dralera.client.ui.live.PlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import util.StartTimeComparator;
import kotlinx.coroutines.BuildersKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class HistoryActionLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int branch;
    public final BaseActivity activity;
    public final long targetId;

    public HistoryActionLambda(BaseActivity baseActivity, long targetId, int branchIndex) {
        super(0);
        this.branch = branchIndex;
        this.activity = baseActivity;
        this.targetId = targetId;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.branch) {
                case 0:
                    HistoryFavoriteActivity historyFavoriteActivity = (HistoryFavoriteActivity) this.activity;
                    // The delete runs in DeleteItemCoroutine on the activity's lifecycle scope, so
                    // it is cancelled if the activity is destroyed before it finishes.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(historyFavoriteActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteItemCoroutine(historyFavoriteActivity, this.targetId, null));
                    return kotlin.Unit.INSTANCE;
                case 1:
                    HistoryFavoriteActivity historyActivity = (HistoryFavoriteActivity) this.activity;
                    Intrinsics.checkNotNullParameter(historyActivity, "context");
                    long vodId = this.targetId;
                    // Ids of zero or below skip all storage work, but afterItemDeleted is still
                    // called below.
                    if (vodId > 0) {
                        // The history is loaded once and used for both the frame-file cleanup and
                        // the rewritten list, so both work from the same snapshot.
                        Iterable history = VodUtils.loadPlayHistory(historyActivity);
                        ArrayList matching = new ArrayList();
                        for (Object entry : history) {
                            if (((HistoryItem) entry).vodId == vodId) {
                                matching.add(entry);
                            }
                        }
                        // Each matching entry's cached frame file under getFilesDir is deleted
                        // before the entries are dropped; for example, vod 7 with two entries
                        // removes two files.
                        for (HistoryItem historyItem : (ArrayList<HistoryItem>) matching) {
                            String framePath = historyItem.framePath;
                            File filesDir = historyActivity.getFilesDir();
                            Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
                            VodUtils.deleteCachedFile(filesDir, framePath);
                        }
                        Map deletedIds = VodUtils.loadDeletedIds(historyActivity);
                        LinkedHashMap updatedDeletedIds = new LinkedHashMap(deletedIds);
                        // Records the deletion time for this id, replacing any earlier marker for
                        // the same id.
                        updatedDeletedIds.put(vodId, System.currentTimeMillis());
                        // Keep at most 200 deletion markers.
                        Iterable keptMarkers = CollectionsKt.take(CollectionsKt.sortedWith(updatedDeletedIds.entrySet(), new StartTimeComparator(4)), 200);
                        SharedPreferences.Editor edit = historyActivity.getSharedPreferences("vod_play_history", 0).edit();
                        ArrayList remaining = new ArrayList();
                        for (Object entry : history) {
                            if (((HistoryItem) entry).vodId != vodId) {
                                remaining.add(entry);
                            }
                        }
                        // The rewritten list keeps every entry whose vodId differs, so all entries
                        // for this id vanish together.
                        SharedPreferences.Editor editorPutString = edit.putString("items", VodUtils.serializePlayHistory(remaining));
                        int capacity = K3.y_2.j0(K3.o_2.n(keptMarkers));
                        // The initial capacity of the marker map is never below 16.
                        if (capacity < 16) {
                            capacity = 16;
                        }
                        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                        for (Object marker : keptMarkers) {
                            linkedHashMap.put(((Map.Entry) marker).getKey(), ((Map.Entry) marker).getValue());
                        }
                        JSONObject jSONObject = new JSONObject();
                        // Marker keys become decimal strings and times stay longs, so vod 7
                        // becomes the key "7" mapped to its deletion time in milliseconds.
                        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                            jSONObject.put(String.valueOf(((Number) entry.getKey()).longValue()), ((Number) entry.getValue()).longValue());
                        }
                        String string = jSONObject.toString();
                        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                        // The items list and the deletion markers go through one editor and are
                        // applied together, asynchronously.
                        editorPutString.putString("deleted", string).apply();
                    }
                    historyActivity.afterItemDeleted(vodId);
                    return kotlin.Unit.INSTANCE;
                default:
                    PlayerActivity playerActivity = (PlayerActivity) this.activity;
                    // The pending flag is cleared first, even when the channel has changed and
                    // nothing else happens.
                    playerActivity.remoteTimeshiftBeginPending = false;
                    if (playerActivity.liveChannelId == this.targetId) {
                        PlaybackTarget playbackTarget = playerActivity.target;
                        if (playbackTarget == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("target");
                            throw null;
                        }
                        // The preview is finished only for a live target, only when dragging back
                        // from live starts, and only while the left control is not held.
                        if ((playbackTarget instanceof LiveTarget) && playerActivity.beginRemoteTimeshiftDragFromLive(true) && !playerActivity.remoteTimeshiftLeftHeld) {
                            playerActivity.finishRemoteTimeshiftTimelinePreview();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without wrapping them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

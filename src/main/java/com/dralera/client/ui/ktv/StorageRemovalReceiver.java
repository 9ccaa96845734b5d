/*
 * Handles removal of a storage volume for KTV playback. It first tells the repository, then drops
 * queued songs whose local files lie on the volume. If the playing track or the pending URL is on
 * that volume, it stops the player. Affected playback is restarted through playTrack; otherwise
 * listeners are only notified.
 */
package com.dralera.client.ui.ktv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;

import kotlinx.coroutines.Job;
import app.api.model.KtvSong;
import com.dralera.client.R;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class StorageRemovalReceiver extends BroadcastReceiver {
    final KtvPlayback playback;

    public StorageRemovalReceiver(KtvPlayback ktvPlayback) {
        this.playback = ktvPlayback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String path;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Uri data = intent.getData();
        if (data == null || (path = data.getPath()) == null) {
            return;
        }
        final KtvPlayback ktvPlayback = this.playback;
        // The repository is told about every removal, even when nothing in the queue or player is
        // affected.
        ktvPlayback.repository.handleStorageRemoved(path);
        // The prefix ends in exactly one slash, so "/storage/A" matches "/storage/A/x" but not
        // "/storage/AB/x".
        final String q = StringsKt.trimEnd(path, new char[]{'/'}) + "/";
        ArrayList arrayList = ktvPlayback.queue.queue.songs();
        final ArrayList arrayList2 = new ArrayList();
        // Queued songs stored on the removed volume.
        for (Object obj : arrayList) {
            String str = ((KtvSong) obj).localPath;
            if (str != null && StringsKt.startsWith(str, q, false)) {
                arrayList2.add(obj);
            }
        }
        String str2 = ktvPlayback.pendingUrl;
        final boolean a;
        if (str2 != null) {
            String path1 = Uri.parse(str2).getPath();
            // a is true only when the pending URL parses to a path under the prefix.
            a = Intrinsics.areEqual(path1 != null ? Boolean.valueOf(StringsKt.startsWith(path1, q, false)) : null, Boolean.TRUE);
        } else {
            a = false;
        }
        if (arrayList2.isEmpty() && !a) {
            return;
        }
        arrayList2.size();
        // z records whether the current track is among the affected songs.
        boolean z = false;
        if (!arrayList2.isEmpty()) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                long j = ((KtvSong) it.next()).id;
                Long l = ktvPlayback.currentTrackId;
                if (l != null && j == l.longValue()) {
                    z = true;
                    break;
                }
            }
        }
        // Before any entries are removed, a load in progress is cancelled and the player is
        // stopped and emptied.
        if (z || a) {
            Job coroutineJob2 = ktvPlayback.loadJob;
            if (coroutineJob2 != null) {
                coroutineJob2.cancel(null);
            }
            ExoPlayer player = ktvPlayback.player;
            player.stop();
            player.clearMediaItems();
        }
        for (KtvSong ktvSong : (ArrayList<KtvSong>) arrayList2) {
            long j2 = ktvSong.id;
            // removeIf drops every entry with this song id, including repeated entries of the same
            // song.
            ktvPlayback.queue.queue.entries.removeIf(entry -> entry.song.id == j2);
        }
        if (!arrayList2.isEmpty()) {
            ktvPlayback.queue.save();
            Toast.makeText(ktvPlayback.context, ktvPlayback.context.getString(R.string.ktv_queue_storage_removed), Toast.LENGTH_LONG).show();
        }
        if (z || a) {
            // C.TIME_UNSET passes no start position to playTrack.
            ktvPlayback.playTrack(C.TIME_UNSET, false, true);
        } else {
            ktvPlayback.notifyListeners();
        }
    }
}

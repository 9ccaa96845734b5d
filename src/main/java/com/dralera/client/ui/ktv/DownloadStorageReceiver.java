/*
 * Reacts to storage broadcasts that carry a volume path in their data URI, keeping
 * KtvDownloadStore's record of removed volumes current. A mount broadcast takes the volume out of
 * the store's unmountedVolumes set while holding the store's lock, then launches
 * ReplayTracksCoroutine on the store's scope. Every other action is passed to handleStorageRemoved
 * with the raw path.
 */
package com.dralera.client.ui.ktv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.collections.MapsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadStorageReceiver extends BroadcastReceiver {
    final KtvDownloadStore downloadManager;

    public DownloadStorageReceiver(KtvDownloadStore ktvDownloadManager) {
        this.downloadManager = ktvDownloadManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Uri data = intent.getData();
        String path = data != null ? data.getPath() : null;
        // A broadcast with no data URI or no path names no volume, so it is ignored.
        if (path == null) {
            return;
        }
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.MEDIA_MOUNTED")) {
            KtvDownloadStore ktvDownloadManager = this.downloadManager;
            synchronized (ktvDownloadManager) {
                // The mounted volume is no longer treated as removed.
                Set set = ktvDownloadManager.unmountedVolumes;
                // Trailing slashes are trimmed, so "/mnt/usb/" and "/mnt/usb" count as one volume.
                // Only an entry held without a trailing slash can match.
                String volume = StringsKt.trimEnd(path, '/');
                Intrinsics.checkNotNullParameter(set, "<this>");
                // Builds a new set holding every entry except the first one equal to the volume,
                // then swaps it in. The old set is not changed in place.
                Set linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(set.size()));
                Iterator it = set.iterator();
                boolean z = false;
                while (it.hasNext()) {
                    Object next = it.next();
                    boolean z2 = true;
                    if (z || !Intrinsics.areEqual(next, volume)) {
                        z2 = false;
                    } else {
                        z = true;
                    }
                    if (!z2) {
                        linkedHashSet.add(next);
                    }
                }
                ktvDownloadManager.unmountedVolumes = linkedHashSet;
            }
            // The launch comes after the synchronized block, so this thread no longer holds the
            // store's monitor when the coroutine is started.
            BuildersKt.launch(ktvDownloadManager.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (Function2) new ReplayTracksCoroutine(this.downloadManager, null));
            return;
        }
        this.downloadManager.handleStorageRemoved(path);
    }
}

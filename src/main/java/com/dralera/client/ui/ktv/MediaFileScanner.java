/*
 * Finds local video files for the KTV home screen, as a coroutine body run on a given scope. It
 * takes the activity's storage roots, keeps each existing directory once and walks each tree
 * top-down. It collects files that have a known video extension and are at least 1 MiB, counting
 * each canonical file once. The body never suspends and returns the sorted list directly, but it
 * checks for cancellation on every walked entry.
 */
package com.dralera.client.ui.ktv;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MediaFileScanner extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The CoroutineScope passed to create; invokeSuspend reads it to check for cancellation.
     */
    public Object scope;
    public final KtvHomeActivity activity;

    public MediaFileScanner(KtvHomeActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // Builds a fresh instance bound to the scope and runs it at once, with Unit as the resume
        // value.
        return ((MediaFileScanner) create(coroutineScope, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MediaFileScanner mediaFileScanner = new MediaFileScanner(this.activity, continuation);
        mediaFileScanner.scope = obj;
        return mediaFileScanner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        Iterable roots = this.activity.storageRoots();
        HashSet seenRoots = new HashSet<>();
        HashSet seenFiles = new HashSet<>();
        ArrayList videos = new ArrayList<>();
        ArrayList uniqueRoots = new ArrayList<>();
        // Keep each existing root directory once, by its canonical path
        for (Object entry : roots) {
            File root = (File) entry;
            if (root.isDirectory()) {
                String canonicalPath;
                try {
                    canonicalPath = root.getCanonicalPath();
                } catch (IOException e) {
                    // If the canonical path cannot be resolved, the absolute path becomes the
                    // dedupe key instead.
                    canonicalPath = root.getAbsolutePath();
                }
                if (seenRoots.add(canonicalPath)) {
                    uniqueRoots.add(root);
                }
            }
        }
        for (File root : (ArrayList<File>) uniqueRoots) {
            // WalkFilter(root, 0) decides which directories the walk enters; files inside a
            // skipped directory are never visited.
            Iterator iterator = FilesKt.walk(root, FileWalkDirection.TOP_DOWN).onEnter(new WalkFilter(root, 0)).iterator();
            while (iterator.hasNext()) {
                File file = (File) iterator.next();
                // Throws CancellationException once the scope's job is cancelled, which ends a
                // long scan early.
                JobKt.ensureActive(scope.getCoroutineContext());
                if (file.isFile()) {
                    // Takes the text after the last dot, lowercased with the root locale:
                    // "Song.MP4" gives "mp4", and a name with no dot gives "".
                    String extension = StringsKt.substringAfterLast(file.getName(), '.', "")
                            .toLowerCase(Locale.ROOT);
                    // Video files of at least 1 MiB, each real file once
                    if (VideoFormats.videoExtensions.contains(extension) && file.length() >= 1048576L) {
                        String canonicalPath;
                        try {
                            canonicalPath = file.getCanonicalPath();
                        } catch (IOException e) {
                            canonicalPath = file.getAbsolutePath();
                        }
                        // A file reached twice, for example through overlapping roots, is added
                        // only once, and the first File object seen is the one kept.
                        if (seenFiles.add(canonicalPath)) {
                            videos.add(file);
                        }
                    }
                }
            }
        }
        // Sorts by the filePathMapper value and breaks ties with the fileNameMapper value;
        // sortedWith returns a new list.
        Function1[] selectors = {ValueMapper.filePathMapper, ValueMapper.fileNameMapper};
        return CollectionsKt.sortedWith(videos, ComparisonsKt.compareBy(selectors));
    }
}

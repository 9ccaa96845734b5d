/*
 * Builds, for a given root directory, a lazy sequence that maps each entry of the stored list
 * through a RootFileScanner bound to that root. One class serves two behaviours: variant 0 builds
 * the scanner with mode 1, and any other variant uses mode 2.
 */
package app.model;

import app.functions.Fetcher;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.runtime.Lambda;
import kotlin.sequences.TransformingSequence;
import com.dralera.client.ui.ktv.RootFileScanner;

import java.io.File;
import java.util.List;

public final class FileRootMapper extends Lambda implements Fetcher {
    public final int variant;
    public final List roots;

    public FileRootMapper(List list, int i) {
        super(1);
        this.variant = i;
        this.roots = list;
    }

    @Override
    public final Object invoke(Object p0) {
        // Nothing is scanned here: the TransformingSequence applies the scanner only as the caller
        // iterates, so the list is read at that time, not when this method runs.
        switch (this.variant) {
            case 0:
                File file = (File) p0;
                // A null root throws at once, before any sequence is built.
                Intrinsics.checkNotNullParameter(file, "root");
                Sequence sources = CollectionsKt.asSequence(roots);
                RootFileScanner transform = new RootFileScanner(file, 1);
                return new TransformingSequence(sources, transform, 3);
            default:
                File file2 = (File) p0;
                Intrinsics.checkNotNullParameter(file2, "root");
                Sequence sources2 = CollectionsKt.asSequence(roots);
                RootFileScanner transform2 = new RootFileScanner(file2, 2);
                return new TransformingSequence(sources2, transform2, 3);
        }
    }
}

package image.loader;

import java.io.File;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/** Case 3 of the R8-merged app.listener.ItemComparator, moved out: the disk cache's files, least recently used first. */
public final class FileAgeComparator
implements Comparator<File> {
    @Override
    public final int compare(File object, File object2) {
        // A missing file reports lastModified 0, so it sorts as the earliest.
        int n = ComparisonsKt.compareValues(((File)object).lastModified(), ((File)object2).lastModified());
        return n;
    }
}

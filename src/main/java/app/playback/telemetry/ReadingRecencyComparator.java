package app.playback.telemetry;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/** Case 20 of the R8-merged app.listener.ItemComparator, moved out: readings newest first (by id). */
public final class ReadingRecencyComparator
implements Comparator<MediaRequestReading> {
    @Override
    public final int compare(MediaRequestReading object, MediaRequestReading object2) {
        int n = ComparisonsKt.compareValues(((MediaRequestReading)object2).id, ((MediaRequestReading)object).id);
        return n;
    }
}

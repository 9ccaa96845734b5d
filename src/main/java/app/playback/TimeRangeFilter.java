package app.playback;

import app.api.model.EpgProgram;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Predicate over EpgProgram. It is true only when id differs from start, the programme start is after
 * end, and the programme end is after its start. Example: end 100 with start 120 and end 150 gives
 * true; start 100 gives false.
 */
public final class TimeRangeFilter extends Lambda implements Function1 {
    public final long start;
    public final long end;

    public TimeRangeFilter(long j, long j2) {
        super(1);
        this.start = j;
        this.end = j2;
    }

    @Override // W3.Function1
    public final Object invoke(Object obj) {
        boolean z;
        EpgProgram it = (EpgProgram) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        long j = it.id;
        if (j != this.start) {
            long j2 = this.end;
            long j3 = it.start;
            if (j3 > j2 && it.end > j3) {
                z = true;
                return Boolean.valueOf(z);
            }
        }
        z = false;
        return Boolean.valueOf(z);
    }
}

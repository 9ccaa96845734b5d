package app.playback;

import app.api.model.EpgProgram;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Predicate over EpgProgram. It is true only when bits differs from start, stuff is after end, and
 * endTime is after stuff. Example: end 100 with stuff 120 and endTime 150 gives true; stuff 100
 * gives false.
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
        Intrinsics.e(it, "it");
        long j = it.bits;
        if (j != this.start) {
            long j2 = this.end;
            long j3 = it.stuff;
            if (j3 > j2 && it.endTime > j3) {
                z = true;
                return Boolean.valueOf(z);
            }
        }
        z = false;
        return Boolean.valueOf(z);
    }
}

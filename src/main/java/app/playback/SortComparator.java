/*
 * Provides three fixed ascending orders chosen by the order code: readings by whether they have
 * finished, notices by id, and programs by start.
 */
package app.playback;

import app.api.model.EpgProgram;
import app.api.model.NoticeItem;
import app.playback.telemetry.MediaRequestReading;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int order;

    public SortComparator(int order) {
        this.order = order;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj_1) {
        // compareValues ranks null below any value and false below true. So in order 0 unfinished
        // readings (finishedAtMs null) come first, and in the other orders a null id or start
        // sorts first. Any code other than 0 or 1 sorts as programs.
        switch (this.order) {
            case 0:
                kotlin.Pair it = (kotlin.Pair) obj;
                kotlin.Pair it_1 = (kotlin.Pair) obj_1;
                return ComparisonsKt.compareValues(((MediaRequestReading) it.getSecond()).finishedAtMs != null, ((MediaRequestReading) it_1.getSecond()).finishedAtMs != null);
            case 1:
                NoticeItem it_2 = (NoticeItem) obj;
                NoticeItem it_3 = (NoticeItem) obj_1;
                return ComparisonsKt.compareValues(it_2.id, it_3.id);
            default:
                EpgProgram it_4 = (EpgProgram) obj;
                EpgProgram it_5 = (EpgProgram) obj_1;
                return ComparisonsKt.compareValues(it_4.start, it_5.start);
        }
    }
}

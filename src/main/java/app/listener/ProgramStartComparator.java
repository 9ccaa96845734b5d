package app.listener;

import app.api.model.EpgProgram;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/** Case 6 of the R8-merged app.listener.ItemComparator, moved out (case 23 was the same): programmes by start. */
public final class ProgramStartComparator
implements Comparator<EpgProgram> {
    @Override
    public final int compare(EpgProgram object, EpgProgram object2) {
        int n = ComparisonsKt.compareValues(((EpgProgram)object).start, ((EpgProgram)object2).start);
        return n;
    }
}

package comparators;

import java.util.Comparator;

import app.api.model.EpgProgram;

/** Orders EPG programmes by start time (kind 2 is the only kind the EPG uses). */
public final class StartTimeComparator implements Comparator<Object> {
    public final int kind;

    public StartTimeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((EpgProgram) a).start, ((EpgProgram) b).start);
    }
}

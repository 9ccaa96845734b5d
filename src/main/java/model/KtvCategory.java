package model;

/** A KTV song category from the meta. */
public final class KtvCategory {
    public final long id;
    public final String label;

    public KtvCategory(long id, String label) {
        this.id = id;
        this.label = label;
    }
}

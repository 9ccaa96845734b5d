package app.catalog;

/** An entry of a catalog map keyed by id; groupId is its group, 0 or less for none (written from its users). */
public final class CatalogEntry {
    public final long groupId;

    public CatalogEntry(long groupId) {
        this.groupId = groupId;
    }
}

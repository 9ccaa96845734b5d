/*
 * Holds the parsed KTV meta answer in final fields set once by the constructor, which keeps the
 * given lists as they are rather than copying them.
 */
package model;

import java.util.List;

/** Answer of GET /ktv/meta: whether KTV is enabled and the filter choices. */
public final class KtvMeta {
    public final boolean enabled;
    public final List<KtvOption> languages;
    public final List<KtvCategory> categories;
    public final List<KtvOption> artistRegions;
    public final List<KtvOption> artistGenders;
    /**
     * Word-count choices are bare integers, unlike the other filters, which carry a value and a
     * label.
     */
    public final List<Integer> wordCounts;

    public KtvMeta(boolean enabled, List<KtvOption> languages, List<KtvCategory> categories, List<KtvOption> artistRegions, List<KtvOption> artistGenders, List<Integer> wordCounts) {
        this.enabled = enabled;
        this.languages = languages;
        this.categories = categories;
        this.artistRegions = artistRegions;
        this.artistGenders = artistGenders;
        this.wordCounts = wordCounts;
    }
}

/*
 * Immutable filter set for a KTV song search, filled once through the constructor.
 */
package model;

/** Filters of GET /ktv/songs; null values are left out of the query. */
public final class KtvSongQuery {
    /**
     * page and pageSize are primitives, so they always have a value, while the boxed and string
     * filters can be null to mean unset.
     */
    public final int page;
    public final int pageSize;
    public final String language;
    public final Long categoryId;
    public final Long artistId;
    public final Integer wordCount;
    public final String initial;
    public final String sort;

    public KtvSongQuery(int page, int pageSize, String language, Long categoryId, Long artistId, Integer wordCount, String initial, String sort) {
        this.page = page;
        this.pageSize = pageSize;
        this.language = language;
        this.categoryId = categoryId;
        this.artistId = artistId;
        this.wordCount = wordCount;
        this.initial = initial;
        this.sort = sort;
    }
}

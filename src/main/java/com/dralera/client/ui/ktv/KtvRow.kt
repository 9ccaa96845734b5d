package com.dralera.client.ui.ktv

/**
 * The panes of the karaoke home (KtvHomeActivity.pane). The first commit's callbacks read the
 * filter panes by position (7 languages, 8 categories, 9 artists), so the order stays.
 */
enum class KtvRow {
    HOT,
    NEW,
    SEARCH,
    QUEUE,
    DOWNLOAD,
    FAVORITE,
    LOCAL,
    LANGUAGE,
    CATEGORY,
    ARTIST,
    ARTIST_SONGS,
    WORD_COUNT;

    /** Panes with a filter bar: languages, categories, title lengths and the artists' regions and genders. */
    fun supportsFilter(): Boolean = this == LANGUAGE || this == CATEGORY || this == ARTIST || this == WORD_COUNT

    /** Panes that list songs from the server, one page at a time. */
    fun isPaged(): Boolean = this == HOT || this == NEW || this == SEARCH || supportsFilter() || this == ARTIST_SONGS
}

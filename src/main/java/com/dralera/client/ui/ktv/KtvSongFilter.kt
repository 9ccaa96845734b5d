package com.dralera.client.ui.ktv

/**
 * One choice of the karaoke home's filter bar (the first commit's callbacks build it as
 * `SongFilter(name, code, id, …)`; that name is taken by the merged lambda class in SongFilter.java):
 * a language code, a category id, a title length, or an artist region and gender. Null fields do
 * not filter. The home's song list (SongListLoader.songFilter) carries its pane in [row] and, in the
 * search pane, the typed [keyword].
 */
data class KtvSongFilter(
    val name: String,
    val language: String? = null,
    val categoryId: Long? = null,
    val wordCount: Int? = null,
    val region: String? = null,
    val gender: String? = null,
    val row: KtvRow? = null,
    val keyword: String? = null,
)

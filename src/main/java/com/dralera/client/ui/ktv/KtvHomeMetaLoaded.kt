package com.dralera.client.ui.ktv

import model.KtvMeta

/**
 * The karaoke meta handed to the home's song list (SongListLoader.onLoaded; case 10 of the merged
 * app/playback/UiCallback2.java, which stays out): the downloads are read again, and a filter pane
 * whose bar is still empty gets its buttons (languages, categories, or the artists' filters).
 */
class KtvHomeMetaLoaded(private val activity: KtvHomeActivity, private val row: KtvRow) : (KtvMeta) -> Unit {
    override fun invoke(meta: KtvMeta) {
        activity.downloads.refresh()
        if (row.supportsFilter() && activity.b.filters.childCount == 0) {
            val filters = when (row) {
                KtvRow.LANGUAGE -> meta.languages.map { KtvSongFilter(it.label, language = it.value) }
                KtvRow.CATEGORY -> meta.categories.map { KtvSongFilter(it.label, categoryId = it.id) }
                KtvRow.ARTIST -> activity.artistFilters()
                else -> emptyList()
            }
            activity.buildSongFilterButtons(row, filters)
        }
    }
}

package com.dralera.client.ui.ktv

/**
 * The action buttons of a KTV list row. SongActionHandler reads the first three by position (play, prioritize,
 * remove), so the order stays.
 */
enum class KtvAction {
    PLAY,
    PRIORITIZE,
    REMOVE,
    FAVORITE,
    PICK,
}

package app.session

/**
 * Written from its one caller (HistoryFavoriteActivity.onResume; the tree holds no other trace):
 * whether a foreground playback session is held. A list screen coming back to the front releases it.
 */
object ForegroundSessionLock {
    @Volatile
    @JvmStatic
    var held: Boolean = false
        private set

    @JvmStatic
    fun releaseSession() {
        held = false
    }
}

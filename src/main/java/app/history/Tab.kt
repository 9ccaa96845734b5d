package app.history

/** The two tabs of the history and favourites page. */
enum class Tab {
    PLAY_HISTORY,
    MY_FAVORITE,
}

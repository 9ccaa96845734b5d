package app.upgrade

/** State of a screen's content: [ContentLoading], [ResultSuccess] with the data, or [ResultError]. */
interface ContentState<out T>

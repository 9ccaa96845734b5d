package app.upgrade

/** The loading state of [ContentState]. */
object EpgLoading : ContentState<Nothing> {
    override fun toString(): String = "Loading"
}

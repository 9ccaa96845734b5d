package app.upgrade

/** The loading state of [ContentState]. */
object ContentLoading : ContentState<Nothing> {
    override fun toString(): String = "Loading"
}

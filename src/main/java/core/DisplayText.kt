package core

/** Display helpers of the ITV home (written from ItvHomeActivity's uses): "--" stands for a value not known yet. */
object DisplayText {
    const val PLACEHOLDER = "--"

    /** True for a missing, blank or "--" value. */
    @JvmStatic
    fun isPlaceholder(text: String?): Boolean = text.isNullOrBlank() || text.trim() == PLACEHOLDER
}

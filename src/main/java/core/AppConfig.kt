package core

/**
 * The app's fixed build options (written from its callers' uses). The block page reads
 * [showActionButton] to decide whether the EXPIRED page also offers "log in again".
 */
class AppConfig private constructor(
    /** Whether the EXPIRED block page shows its action button next to recharge. */
    @JvmField val showActionButton: Boolean,
) {
    companion object {
        private val INSTANCE = AppConfig(showActionButton = true)

        @JvmStatic
        fun get(): AppConfig = INSTANCE
    }
}

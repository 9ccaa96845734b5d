/*
 * Checks, while holding the store's mutex, whether either stored image exists, and if so
 * increments the store's shared counter. It returns whether any image was found.
 */
package app.config

class ImageCountUpdater(
    private val context: LaunchImageStore,
) {

    /** The count as the login's start screen runs it (PostLoginUiUpdate). */
    suspend fun execute(): Boolean = invokeSuspend()

    suspend fun invokeSuspend(): Boolean {
        val lock = context.mutex
        lock.lock()
        try {
            val launchExists = context.hasImage("qdimage", "launch.jpg")
            val background = context.hasImage("bjimage", "background.jpg")
            val hasImages = background || launchExists
            if (hasImages) {
                val counter = context.counter
                // The read and the write both happen under the lock, so concurrent runs cannot
                // lose an increment.
                counter.value = counter.value + 1
            }
            return hasImages
        } finally {
            lock.unlock()
        }
    }
}

package app.config

import android.app.Application
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

/**
 * The launch and background images kept in the app's files (qdimage/launch.jpg, bjimage/background.jpg).
 * AppDependencies builds it as `posterItemBinding` (its first-commit type name, app.playback.ItvPosterItemBinding,
 * is the poster item's view binding; this service shares only the name). ImageCountUpdater bumps [counter]
 * under [mutex] after each remote-config refresh that finds an image, so the screens showing them can reload.
 * Written from its users (AppDependencies, ImageCountUpdater).
 */
class LaunchImageStore(private val application: Application) {
    @JvmField
    val mutex = Mutex()

    @JvmField
    val counter = MutableStateFlow(0)

    /** Whether the image [fileName] of [key] is kept (a non-empty file under files/[key]). */
    fun hasImage(key: String, fileName: String): Boolean {
        val file = File(File(application.filesDir, key), fileName)
        return file.isFile && file.length() != 0L
    }
}

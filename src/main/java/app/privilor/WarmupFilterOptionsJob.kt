/*
 * Preloads playback info through the content repository without forcing a reload; any failure is
 * logged as a warning and swallowed.
 */
package app.privilor

import android.util.Log
import app.api.model.AppContainer
import com.dralera.client.ui.search.SearchActivity
import kotlinx.coroutines.CoroutineScope

class WarmupFilterOptionsJob(
    private val activity: SearchActivity
) : SuspendFunction {
    override suspend fun run(scope: CoroutineScope) {
        runCatching {
            AppContainer.get(activity).contentRepository.getPlaybackInfo(force = false, null)
        }.onFailure { Log.w("BackTrace", "warmup filter options failed", it) }
    }
}

/*
 * Fetches program data for the channel through the content repository with getVodCategoryList. It
 * updates the cache and the bottom-menu texts only if that channel is still the bottom menu's EPG
 * channel and playback has not stopped. Other failures are logged, and the earlier programs stay
 * in place.
 */
package app.playback

import android.util.Log
import app.api.model.AppContainer
import com.dralera.client.ui.live.PlayerActivity
import java.util.concurrent.CancellationException

internal suspend fun epgRefreshTask(activity: PlayerActivity, channelId: Long) {
    val cachedResult = runCatching {
        AppContainer.from(activity).contentRepository.getVodCategoryList(channelId)
    }
    cachedResult.onSuccess { cached ->
        if (channelId == activity.resolveBottomMenuEpgChannelId() && !activity.playbackStopped) {
            activity.bottomMenuProgramsCache[channelId] = cached
            activity.bottomMenuPrograms = cached
            activity.updateBottomMenuProgramTexts(cached)
        }
    }.onFailure { throwable ->
        if (throwable is CancellationException) {
            // runCatching also catches cancellation, so it is rethrown here to keep the coroutine
            // cancelled instead of logging it as a failure.
            throw throwable
        }
        Log.w("PlayerActivity", "player EPG refresh failed; retaining last successful programs", throwable)
    }
}

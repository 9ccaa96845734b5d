/*
 * Resumes live playback after login. It remembers the last channel id, opens the home activity,
 * starts the player on that channel, and then closes the login screen.
 */
package app.listener

import android.content.Intent
import app.api.model.AppContainer
import app.content.LiveTarget
import app.playback.PlaybackStore
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.login.ItvLoginActivity

internal suspend fun resumeLastChannelCoroutine(activity: ItvLoginActivity) {
    val repository = AppContainer.from(activity).contentRepository
    val lastChannelId: Long = PlaybackStore.loadLastChannelId(activity, repository)
    // Only a positive id is written to the "live_channel_memory" preferences. commit() writes
    // synchronously, before the activities are started.
    if (lastChannelId > 0L) {
        activity.getSharedPreferences("live_channel_memory", 0)
            .edit()
            .putLong("last_channel_id", lastChannelId)
            .commit()
    }
    val intent = Intent(activity, activity.homeActivityClass()).addFlags(65536)
        .putExtra("extra_skip_direct_live_on_start", true)
    activity.startActivity(intent)
    // The player is started after home, so it opens on top of it.
    PlayerActivity.launchPlayer(
        activity,
        LiveTarget(lastChannelId),
        "直播",
        null as String?,
        null as String?,
        false,
        null as String?,
        false,
        0L,
        null,
        true,
        null as String?,
        null as Int?,
        null as String?,
        null as String?,
        null,
    )
    activity.finish()
    // This runs right after finish() to drop the closing transition animation.
    activity.overridePendingTransition(0, 0)
}

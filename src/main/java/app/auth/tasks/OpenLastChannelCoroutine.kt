/*
 * Resolves the last channel id and saves it to preferences when it is positive. It then opens home
 * with a flag to skip direct live, opens the player on that channel, and closes login without
 * animation.
 */
package app.auth.tasks

import android.content.Context
import android.content.Intent
import app.di.AppContainer
import app.live.LiveTarget
import app.playback.LastChannelResolver
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.login.ItvLoginActivity

suspend fun ItvLoginActivity.openLastChannelCoroutine() {
    val resolver = LastChannelResolver.resolve(this, AppContainer.get(this).registry)
    // Ids of zero or below are not saved, but the player still opens with them.
    if (resolver > 0L) {
        getSharedPreferences("live_channel_memory", Context.MODE_PRIVATE)
            .edit()
            .putLong("last_channel_id", resolver)
            .commit()
    }
    startActivity(Intent(this, homeActivityClass()).apply {
        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        putExtra("extra_skip_direct_live_on_start", true)
    })
    PlayerActivity.open(this, LiveTarget(resolver), "直播", null, null, openedFromLogin = true)
    finish()
    overridePendingTransition(0, 0)
}

/*
 * Loads the account and fills the username and remaining-days labels, leaving both untouched when
 * loading throws or returns null.
 */
package app.playback

import app.upgrade.VersionConstraintChecker
import com.dralera.client.ui.live.PlayerActivity

internal class ItvDaysUpdater(private val activity: PlayerActivity) {

    suspend fun run() {
        val account = runCatching {
            app.api.model.AppContainer.from(activity).sessionManager.loadAccount()
        }.getOrNull() ?: return
        activity.binding.textView33.text = account.username.ifBlank { "--" }
        val remainingDays = activity.resolveItvRemainingDays(account.expiresAt)
        // Empty when inside the checker's day limit, otherwise the resolved text.
        activity.binding.textView34.text = if (VersionConstraintChecker.isWithinDayLimit(remainingDays)) "" else remainingDays
    }
}

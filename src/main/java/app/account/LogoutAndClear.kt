/*
 * Signs the user out, wipes locally stored per-user data, and restarts the app at the login
 * screen. Logout runs first, then cache clearing, then navigation. If logout throws, nothing is
 * cleared and no navigation happens.
 */
package app.account

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import app.api.model.AppContainer
import app.api.model.VodUtils
import app.vod.ui.FavoritesStore
import app.playback.PlaybackStore
import com.dralera.client.ui.login.LoginActivity
import com.dralera.client.ui.me.MeFragment

class LogoutAndClear(private val fragment: MeFragment) {
    suspend fun run() {
        val container = AppContainer.from(fragment.requireContext())
        container.accountRepository.logout()
        // Uses the application context because the hosting activity is finished below.
        fragment.requireContext().applicationContext.clearUserBoundCaches()

        val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
        // Clears the existing task, so Back cannot return to signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        fragment.startActivity(intent)
        fragment.activity?.finish()
    }

    /**
     * Favorites and history are saved empty. Only the "deleted" key is removed from the
     * play-history preferences, while the player preferences are cleared entirely.
     */
    private fun Context.clearUserBoundCaches() {
        PlaybackStore.saveFavorites(this, emptySet())
        FavoritesStore.saveFavorites(this, emptyList())
        VodUtils.savePlayHistory(this, emptyList<Any>())
        getSharedPreferences("vod_play_history", Context.MODE_PRIVATE).edit { remove("deleted") }
        getSharedPreferences("cloud_player_prefs", Context.MODE_PRIVATE).edit { clear() }
    }
}

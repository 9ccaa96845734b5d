/*
 * Maps an integer action id to one home-screen action and runs it when invoked. Because it is a
 * no-argument function type, an instance can be passed directly as a button callback. The two ADD
 * ids create a new image button whose callback is another handler carrying the plain HISTORY or
 * SEARCH id, so pressing that button then launches it.
 */
package com.dralera.client.ui.itv

import android.content.Intent
import android.widget.Toast
import com.dralera.client.R
import app.privilor.SearchLauncher
import app.history.HistoryFavoriteLauncher

class HomeActionHandler(
    private val activity: CorexHomeActivity,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        // History and favorite share one launcher, as do SEARCH and SEARCH_DIRECT; any id not
        // listed below shows only a short toast.
        when (actionId) {
            ACTION_LIVE -> activity.openLive()
            ACTION_VOD -> activity.openVodHome()
            ACTION_CATCHUP -> activity.startActivity(Intent(activity, CorexCatchupActivity::class.java))
            ACTION_HISTORY -> HistoryFavoriteLauncher.start(activity)
            // The null argument leaves the new button without an image URL, so it uses the
            // drawable resources alone.
            ACTION_ADD_HISTORY -> activity.addImageAction(
                activity.getString(R.string.corex_favorite_collection_history),
                activity.channelDrawableRes("corex_home_history_bg"),
                activity.channelDrawableRes("corex_home_history"),
                null, HomeActionHandler(activity, ACTION_HISTORY)
            )
            ACTION_FAVORITE -> HistoryFavoriteLauncher.start(activity)
            ACTION_SEARCH -> SearchLauncher.launchSearch(activity)
            ACTION_ADD_SEARCH -> activity.addImageAction(
                activity.getString(R.string.search_hint),
                activity.channelDrawableRes("corex_home_search_bg"),
                activity.channelDrawableRes("corex_home_search"),
                null, HomeActionHandler(activity, ACTION_SEARCH)
            )
            ACTION_SEARCH_DIRECT -> SearchLauncher.launchSearch(activity)
            else -> Toast.makeText(activity, "网络不稳定，正在重试", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * All nine ids from 0 to 8 are distinct; only the public ones can be passed in from outside
     * this class.
     */
    companion object {
        const val ACTION_SEARCH = 3
        const val ACTION_HISTORY = 0
        private const val ACTION_LIVE = 6
        private const val ACTION_VOD = 7
        private const val ACTION_CATCHUP = 8

        const val ACTION_ADD_SEARCH = 4
        const val ACTION_SEARCH_DIRECT = 5

        const val ACTION_ADD_HISTORY = 1
        private const val ACTION_FAVORITE = 2
    }
}

package com.dralera.client.ui.itv

import app.api.model.Channel

/**
 * Loads channel EPG (Electronic Program Guide) data.
 */
suspend fun loadChannelEpgCoroutine(activity: CorexCatchupActivity, channelSetting: Channel) {
    // Delegates to the activity, adding no dispatcher or error handling.
    activity.loadChannelEpg(channelSetting)
}

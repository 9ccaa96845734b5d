package com.dralera.client.ui.itv

import app.api.model.Channel

/**
 * Loads program page data for a channel.
 */
suspend fun loadProgramsCoroutine(activity: CorexCatchupActivity, channelSetting: Channel) {
    // Loads programs only; EPG data comes from loadChannelEpg.
    activity.loadProgramsOnly(channelSetting)
}

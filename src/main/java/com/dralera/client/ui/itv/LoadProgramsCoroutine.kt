package com.dralera.client.ui.itv

import app.api.model.Channel2

/**
 * Loads program page data for a channel.
 */
suspend fun loadProgramsCoroutine(activity: CorexCatchupActivity, channelSetting: Channel2) {
    // Loads programs only; EPG data comes from loadChannelEpg.
    activity.loadProgramsOnly(channelSetting)
}

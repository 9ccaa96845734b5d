/*
 * Starts a channel's EPG load by delegating to loadChannelEpg on the activity.
 */
package com.dralera.client.ui.itv

import app.api.model.Channel

internal suspend fun CorexCatchupActivity.startChannelEpgLoad(channel: Channel) = loadChannelEpg(channel)

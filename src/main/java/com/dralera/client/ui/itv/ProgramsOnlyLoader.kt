package com.dralera.client.ui.itv

import app.api.model.Channel

/**
 * Delegates straight to loadProgramsOnly, adding no handling or dispatch of its own.
 */
internal suspend fun CorexCatchupActivity.startProgramsOnlyLoad(channel: Channel) =
    loadProgramsOnly(channel)

package com.dralera.client.ui.itv

import app.api.model.Channel2

/**
 * Delegates straight to loadProgramsOnly, adding no handling or dispatch of its own.
 */
internal suspend fun CorexCatchupActivity.startProgramsOnlyLoad(channel: Channel2) =
    loadProgramsOnly(channel)

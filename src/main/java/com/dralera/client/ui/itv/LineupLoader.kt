package com.dralera.client.ui.itv

/**
 * Delegates straight to loadLineup, adding no handling or dispatch of its own.
 */
internal suspend fun CorexCatchupActivity.startLineupLoad() = loadLineup()

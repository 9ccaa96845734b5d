package app.vod.ui

import app.api.model.VodEpisode

/**
 * The player title of an episode (written from its user, resolveResumeTarget): the series title
 * and the episode number, the form the detail screen plays with.
 */
internal fun VodEpisode.formatTitle(vodTitle: String): String = "$vodTitle 第${episode}集"

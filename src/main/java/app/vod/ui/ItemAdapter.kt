package app.vod.ui

/**
 * The bundle and category columns of the VOD category playlist: the first commit's
 * [app.vod.CategoryAdapter] (one text row per [VodNavItem], payload rebinds of the selection).
 */
typealias ItemAdapter = app.vod.CategoryAdapter

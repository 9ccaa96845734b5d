package app.vod.ui

/**
 * One chip of the region filter row of the VOD category playlist: the label it shows and the
 * country key sent with the query (null for "all regions").
 */
data class RegionOption(val label: String, val key: String?)

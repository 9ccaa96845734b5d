package com.dralera.client.ui.itv

/**
 * One poster of the ITV home's hot row (written from ItvHomeActivity's uses): a VOD (id, title,
 * poster) or the advertising tile (isAd, id -1) that opens jumpUrl.
 */
data class PosterItem(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val imageUrl: String?,
    @JvmField val isAd: Boolean = false,
    @JvmField val jumpUrl: String? = null,
)

package com.dralera.client.ui.itv

import app.api.model.AppContainer
import app.api.model.SessionStore
import app.api.model.VodCategory
import app.content.LiveTarget
import app.playback.PlaybackStore
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
import java.util.Locale

// The ITV home's background loads (written from ItvHomeActivity's calls: the bundles request, the
// hot row of the first bundle's first category, the account summary 15 s after start).

/** GET /vod/categories: the menu's category tiles and the hot row of the first bundle. */
internal suspend fun ItvHomeActivity.loadHomeBundles(ad: PosterItem?) {
    val bundles = AppContainer.from(this).api.getVodBundles()
    updateVodCategoryButtons(bundles)
    renderFirstBundleRecommend(bundles, ad)
}

/**
 * The category's VODs (its "__all__" section, else the first one): the ad, when present, stays first,
 * followed by at most 10 posters.
 */
internal suspend fun ItvHomeActivity.loadHotRecommend(category: VodCategory, ad: PosterItem?) {
    val sections = AppContainer.from(this).api.getGroupedVod(category.id).sections
    val section = sections.firstOrNull { it.key == "__all__" } ?: sections.firstOrNull()
    val items = (section?.items ?: emptyList()).take(10).map {
        PosterItem(id = it.id, title = it.title, imageUrl = it.posterUrl ?: it.posterLandscapeUrl)
    }
    hotAdapter.submitItems(listOfNotNull(ad) + items)
}

/** GET /me: the days left join the MAC in the summary, while the user it was built for is still signed in. */
internal suspend fun ItvHomeActivity.loadAccountSummary(username: String) {
    val profile = AppContainer.from(this).api.getProfile()
    if (SessionStore.create(this).username.orEmpty().ifBlank { "--" } != username) return
    val mac = AppContainer.get(this).device.getInfo().mac.replace(":", "").uppercase(Locale.ROOT)
    binding.accountSummary.text = formatAccountSummary(mac, resolveRemainingDays(profile.expiresAt))
}

/**
 * The live tile and the direct start: the player opens on the remembered channel (on a device that
 * played none yet, the lineup's first, PlaybackStore.loadLastChannelId) and returns here.
 */
internal suspend fun ItvHomeActivity.launchDirectLivePlayback() {
    val lastChannelId = PlaybackStore.loadLastChannelId(this, AppContainer.from(this).contentRepository)
    PlayerActivity.launchPlayer(this, LiveTarget(lastChannelId), getString(R.string.itv_menu_live), returnToItvHome = true)
}

/*
 * Applies a favorite or unfavorite for one vod. It first calls the sync manager's refreshVod with
 * the new flag, and it touches the local favorites in the "vod_favorites" preferences only if that
 * call succeeds. Favoriting builds an entry from the activity's loaded detail (title, poster, meta
 * text) and writes it at the head of the stored item list. Unfavoriting goes through
 * FavoritesStore.removeFavorite. Afterwards the activity's favorite id set is reloaded from
 * preferences and the button state and label are refreshed. A failure only sets the button label
 * to the failure text.
 */
package app.vod.ui

import android.content.Context
import app.api.model.AppContainer
import com.dralera.client.R
import com.dralera.client.ui.vod.VodDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

internal class ToggleFavoriteCoroutine(
    private val activity: VodDetailActivity,
    private val vodId: Long,
    private val favorite: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            AppContainer.get(activity).syncManager.refreshVod(vodId, favorite)
        }.onFailure { if (it is CancellationException) throw it }
        if (result.isSuccess) {
            if (favorite) {
                val detail = activity.detail
                // With no loaded detail, or with a non-positive vodId, nothing is saved locally,
                // but the label is still refreshed below.
                if (detail != null) {
                    val posterUrl = detail.posterPortraitUrl
                        ?: detail.posterLandscapeUrl
                        ?: detail.posterUrlOrDefault()
                    val metaStr = activity.formatDetailMeta(
                        detail = detail,
                        episodeCountOverride = activity.episodes.size.takeIf { it > 0 },
                    )
                    val title = detail.title
                    val id = detail.vodId
                    if (id > 0L) {
                        val prefs = activity.getSharedPreferences("vod_favorites", Context.MODE_PRIVATE)
                        val ids = FavoritesStore.loadFavoriteIds(activity).toMutableSet()
                        // The return value records whether the id was new, which decides below
                        // whether the id set must be rewritten.
                        val added = ids.add(id)
                        val items = FavoritesStore.loadFavoriteItems(activity)
                        // Fall back to the stored meta text when the freshly built one is blank
                        val meta = metaStr.trim().takeIf { it.isNotBlank() }
                            ?: items.firstOrNull { it.id == id }?.meta
                        // The new entry goes first and any older entry with the same id is
                        // dropped. For example, stored items [7, 3] and id 3 become [3, 7].
                        val updated = mutableListOf(
                            FavoriteVodItem(id, title.trim(), posterUrl?.trim()?.takeIf { it.isNotBlank() }, meta),
                        )
                        updated.addAll(items.filter { it.id != id })
                        // The id set is written only when the id was new; the item list is
                        // rewritten in both branches.
                        if (added) {
                            prefs.edit()
                                .putStringSet("favorite_vod_ids", ids.map { it.toString() }.toSet())
                                .putString("favorite_vod_items", FavoritesStore.encodeFavoriteItems(updated))
                                .apply()
                        } else {
                            prefs.edit()
                                .putString("favorite_vod_items", FavoritesStore.encodeFavoriteItems(updated))
                                .apply()
                        }
                    }
                }
            } else {
                FavoritesStore.removeFavorite(activity, vodId)
            }
            // The id set is read back from the same preference key that the favorite paths write,
            // and the label choice below depends on it.
            activity.favoriteVodIds = activity
                .getSharedPreferences("vod_favorites", Context.MODE_PRIVATE)
                .getStringSet("favorite_vod_ids", emptySet())
                .orEmpty()
                .mapNotNull { it.toLongOrNull() }
                .toSet()
            activity.updateFavoriteButtonState(vodId)

            val labelText = if (activity.favoriteVodIds.contains(vodId)) {
                activity.getString(R.string.vod_cancel_favorite)
            } else {
                activity.getString(R.string.vod_favorite)
            }
            activity.binding.btnFavoriteDetail.text = labelText
        }
        // On failure the local store and the favorite id set are left unchanged, and only the
        // button text changes.
        if (result.isFailure) {
            activity.binding.btnFavoriteDetail.text =
                activity.getString(R.string.vod_add_favorite_failed)
        }
    }
}

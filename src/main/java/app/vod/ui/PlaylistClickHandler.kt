/*
 * Routes several click callbacks through one Function1 whose kind, fixed at construction, picks
 * what invoke does to the playlist fragment. Kinds 0 and 1 select a primary bundle. Kind 2 opens
 * or closes the primary panel from the sign of a number. Kind 3 opens a poster, and kind 4 starts
 * VodDetailActivity. Kind 5 and every other kind handle secondary-list items. Each branch casts
 * arg to the type its kind expects, so a callback wired to the wrong kind throws
 * ClassCastException. All branches except kinds 3 and 4 return early when the fragment's binding
 * is null.
 */
package app.vod.ui

import android.content.Intent
import android.view.View
import app.api.model.VodItem
import app.vod.NavType
import app.api.model.VodSectionItem
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import com.dralera.client.ui.vod.VodDetailActivity

// One handler class for several click callbacks; kind selects the action.
internal class PlaylistClickHandler(
    private val fragment: VodCategoryPlaylistFragment,
    private val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val item = arg as VodNavItem
                if (fragment.binding == null) return
                // Clicking the bundle that is already selected returns before filter page mode is
                // left, so the secondary list is left as it is.
                if (fragment.selectedBundleId == item.id) return
                fragment.exitFilterPageMode()
                fragment.selectedBundleId = item.id
                fragment.bindSecondaryByBundle(categoryId = null, clearSelection = false)
            }
            1 -> {
                val item = arg as VodNavItem
                if (fragment.binding == null) return
                if (fragment.selectedBundleId == item.id) return
                fragment.exitFilterPageMode()
                fragment.selectedBundleId = item.id
                fragment.bindSecondaryByBundle(categoryId = null, clearSelection = false)
            }
            2 -> {
                // Only the sign matters. A positive value opens a hidden panel, and a negative
                // value closes a visible one. Zero, or a sign that matches the current state,
                // changes nothing.
                val delta = (arg as Number).toInt()
                val binding = fragment.binding ?: return
                // In the poster-only layout the panel is never toggled.
                if (fragment.posterOnlyLayout) return
                val panelVisible = binding.primaryPanel.visibility == View.VISIBLE
                if (delta > 0 && !panelVisible) {
                    fragment.expandPrimaryPanel()
                }
                if (delta < 0 && panelVisible) {
                    fragment.collapsePrimaryPanel()
                }
            }
            3 -> {
                val item = arg as VodItem
                fragment.openPoster(item)
            }
            4 -> {
                val item = arg as VodSectionItem
                val intent = Intent(fragment.requireContext(), VodDetailActivity::class.java)
                // The detail screen receives the section item's id under the key vod_id.
                intent.putExtra("vod_id", item.id)
                fragment.startActivity(intent)
            }
            5 -> {
                val item = arg as VodNavItem
                if (fragment.binding == null) return
                // A true result from handleSecondaryAction consumes the click, so no category gets
                // selected.
                if (fragment.handleSecondaryAction(item)) return
                fragment.selectSecondaryCategory(item.id)
            }
            else -> {
                val item = arg as VodNavItem
                if (fragment.binding == null) return
                val type = item.type
                if (type == NavType.FILTER || type == NavType.SEARCH) {
                    // On touch devices, FILTER enters filter page mode directly and SEARCH does
                    // nothing here.
                    if (fragment.isTouchDevice()) {
                        if (type == NavType.FILTER) {
                            fragment.enterFilterPageMode()
                        }
                        return
                    }
                    // Entering filter page mode directly happens only after key navigation has
                    // reached the secondary list, or when already in filter mode.
                    if (fragment.secondaryKeyNavigated || fragment.isFilterPageMode) {
                        fragment.enterFilterPageMode()
                        return
                    }
                    val focusTarget = fragment.requiredBinding.secondaryList
                    // Otherwise the action is posted to the secondary list, so it runs after the
                    // current message rather than inside this click.
                    focusTarget.post(CategoryPlaylistAction(fragment, 12))
                    return
                }
                if (type == NavType.CATEGORY) {
                    // Clearing the flag means a later FILTER or SEARCH click posts to the list
                    // again instead of entering filter mode directly, unless filter mode is
                    // already on.
                    fragment.secondaryKeyNavigated = false
                    fragment.selectSecondaryCategory(item.id)
                }
            }
        }
    }
}

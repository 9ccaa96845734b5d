/*
 * Loads one page of a VOD category for the page-jump dialog and, if the pager accepts it, shows
 * that page in the fragment and closes the dialog. The request must still be the pager's current
 * one and the dialog must still be the fragment's open dialog, both before the IO load and after
 * it, or else the result is dropped. A rejected page or a failed load puts an error on the input
 * field instead.
 */
package app.playback

import android.util.Log
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.api.model.AppContainer
import app.vod.ui.VodRequest
import com.dralera.client.R
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class VodPageJumpCoroutine(
    @JvmField val fragment: VodCategoryPlaylistFragment,
    @JvmField val request: VodRequest,
    @JvmField val dialog: AlertDialog,
    @JvmField val text: EditText,
    @JvmField val busy: Ref.BooleanRef,
    @JvmField val button: Button
) {

    suspend fun invoke() {
        if (!fragment.categoryPager.isCurrent(request) || fragment.pageJumpDialog !== dialog) return
        try {
            val container = AppContainer.get(fragment.requireContext())
            val query = request.query
            val result = withContext(Dispatchers.IO) {
                container.contentRepository.getVodCategoryList(query.categoryId, request.page, query.name, false)
            }
            val items = result.first
            val total = (result.second as Number).toInt()
            // Checked again after the suspension, because another request or dialog may have taken
            // over, or the view may be gone when _b is null.
            if (!fragment.categoryPager.isCurrent(request) || fragment.pageJumpDialog !== dialog || fragment._b == null) {
                return
            }
            if (!fragment.categoryPager.applyPage(request, items, total)) {
                val pageSize = 50L
                // Number of pages, rounded up
                val pages = ((if (total < 0) 0 else total) + pageSize - 1L) / pageSize
                val pageCount = pages.toInt()
                // When there are zero pages or the page is in range, the rejection is reported as
                // a plain invalid page.
                text.error = if (pageCount > 0 && request.page > pageCount) {
                    fragment.getString(R.string.vod_page_jump_too_large, pageCount)
                } else {
                    fragment.getString(R.string.vod_page_jump_invalid)
                }
                text.requestFocus()
                Log.w(
                    "VodCategoryPlaylist",
                    "Invalid VOD jump response page=${request.page} total=$total size=${items.size}"
                )
                return
            }
            // On success the selection and focus bookkeeping are reset, so the new page starts at
            // its first poster.
            fragment.posterAdapter.resetSelection()
            fragment.allItemsInCategory = fragment.categoryPager.loadedItems
            fragment.loadedCategoryId = query.categoryId
            fragment.lastPosterFocusPosition = 0
            fragment.restorePosterFocusOnRight = false
            fragment.pendingPosterTargetPosition = -1
            fragment.renderPosters(fragment.categoryPager.loadedItems, true)
            fragment.updatePageJumpButton()
            dialog.dismiss()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (fragment.pageJumpDialog === dialog && fragment._b != null) {
                text.error = fragment.getString(R.string.vod_page_jump_invalid)
                text.requestFocus()
                Log.w(
                    "VodCategoryPlaylist",
                    "Failed VOD page jump category=${request.query.categoryId} page=${request.page}",
                    e
                )
            }
        } finally {
            // Runs on every exit from the try, including the stale-result return, a failure and
            // cancellation, and it clears the busy flag and re-enables the field and button.
            busy.element = false
            text.isEnabled = true
            button.isEnabled = true
            // Repeats the focus request after the field is enabled again, so a field that shows an
            // error ends up focused.
            if (text.error != null) text.requestFocus()
        }
    }
}

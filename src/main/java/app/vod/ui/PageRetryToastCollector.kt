/*
 * Turns each emitted list into the playlist's retry toast: the toast held in toastRef is
 * cancelled, and a new long one is shown only for a non-empty list while the fragment has items or
 * sections.
 */
package app.vod.ui

import android.widget.Toast
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/** Case 1 of the R8-merged app.playback.UiStateFlowCollector, moved out: the playlist's retry toast. */
internal class PageRetryToastCollector(
    private val toastRef: Ref.ObjectRef<Any?>,
    private val stateRef: VodCategoryPlaylistFragment,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
                val list = value as Collection<*>
                val toastHolder = toastRef as Ref.ObjectRef<Toast?>
                toastHolder.element?.cancel()
                val fragment = stateRef
                // An empty list thus just removes the current toast and leaves the holder null.
                toastHolder.element = if (list.isNotEmpty() && (fragment.allItemsInCategory.isNotEmpty() || fragment.sections.isNotEmpty())) {
                    Toast.makeText(fragment.requireContext(), "网络不稳定，正在重试", Toast.LENGTH_LONG).apply { show() }
                } else null
    }
}

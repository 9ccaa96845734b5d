package app.vod.ui

import android.widget.Toast
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import kotlinx.coroutines.flow.FlowCollector

/** Case 2 of the R8-merged app.playback.UiCallback, moved out: the playlist's slow-network toast. */
internal class PageSlowToastCollector(
    private val target: VodCategoryPlaylistFragment,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
            // The toast shows only when items or sections are already on screen, so an empty first
            // load stays silent.
            if (value as Boolean) {
                val fragment = target
                if (fragment.allItemsInCategory.isNotEmpty() || fragment.sections.isNotEmpty()) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "\u7f51\u7edc\u54cd\u5e94\u8f83\u6162\uff0c\u6b63\u5728\u5237\u65b0",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }
}

/*
 * Renders every EpgViewModel state emission through an EpgStateRenderer bound to these views and
 * this adapter.
 */
package app.epg

import android.widget.LinearLayout
import android.widget.TextView

internal suspend fun EpgViewModel.collectEpgState(
    emptyView: TextView,
    container: LinearLayout,
    adapter: ChannelEpgAdapter
) {
    state.collect(EpgStateRenderer(emptyView, container, adapter, this))
}

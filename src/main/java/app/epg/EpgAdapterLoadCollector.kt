/*
 * Routes every state emission into a SearchKeyword collector holding this activity and the
 * adapter.
 */
package app.epg

import app.playback.SearchKeyword
import com.dralera.client.ui.epg.EpgActivity

internal suspend fun EpgActivity.collectAdapterLoad(adapter: ChannelEpgAdapter) {
    vm.state.collect(SearchKeyword(this, 4, adapter))
}

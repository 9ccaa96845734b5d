/*
 * Passes each genre state value from vm to handleGenreState while collecting.
 */
package app.vod.ui

import com.dralera.client.ui.vod.VodFragment

private suspend fun VodFragment.collectGenreState() {
    vm.genreState.collect { handleGenreState(it) }
}

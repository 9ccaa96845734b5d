package com.dralera.client.ui.vod

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.api.model.VodItem
import app.vod.ui.Love69PlayVodCoroutine
import kotlinx.coroutines.launch

/**
 * The VOD category page of the Love69 line, written from its first-commit users: the category
 * playlist page (the first commit's `open` VodCategoryPlaylistFragment with its `open fun openPoster`)
 * whose poster starts the title in the player at its remembered episode and position
 * ([Love69PlayVodCoroutine]) instead of opening the detail. The Love69 home shows it for a VOD card
 * (`Love69HomeActivity.openVodCategory(bundle, categoryId)`).
 */
class Love69VodCategoryFragment : VodCategoryPlaylistFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown over the home's content, so the page is opaque.
        if (view.background == null) view.setBackgroundColor(Color.BLACK)
    }

    override fun openPoster(vod: VodItem) = playVod(vod)

    fun playVod(item: VodItem) {
        lifecycleScope.launch { Love69PlayVodCoroutine(this@Love69VodCategoryFragment, item).invoke(this) }
    }
}

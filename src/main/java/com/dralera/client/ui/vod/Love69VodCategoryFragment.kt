package com.dralera.client.ui.vod

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.api.model.VodItem
import app.vod.ui.Love69PlayVodCoroutine
import kotlinx.coroutines.launch

/**
 * The VOD category page of the Love69 line, written from its one first-commit user,
 * [Love69PlayVodCoroutine]: a chosen title starts in the player at its remembered episode and
 * position. No first-commit screen creates this fragment (the Love69 home opens MainActivity on
 * its bundles), so it has no layout of its own.
 */
class Love69VodCategoryFragment : Fragment() {

    fun playVod(item: VodItem) {
        lifecycleScope.launch { Love69PlayVodCoroutine(this@Love69VodCategoryFragment, item).invoke(this) }
    }
}

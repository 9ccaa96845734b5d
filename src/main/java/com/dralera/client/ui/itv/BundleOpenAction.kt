package com.dralera.client.ui.itv

import app.api.model.VodCategoryBundle

/** Case 10 of the R8-merged app.playback.ViewActionTask, moved out: a top tile of the IptvPro home opens its bundle. */
class BundleOpenAction(
    val receiver: Any?,
    val payload: Any?,
) : () -> Unit {
    override fun invoke() {
                val s = receiver as VodCategoryBundle
                if (s.bundleId > 0L) {
                    (payload as IptvProHomeActivity).openVodBundle(s)
                } else {
                    (payload as IptvProHomeActivity).openVodHome()
                }
    }
}

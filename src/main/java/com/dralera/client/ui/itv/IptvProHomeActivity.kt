package com.dralera.client.ui.itv

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The IptvPro brand home (written from its users): the Corex home whose top row is rebuilt from
 * the backend's VOD bundles (IptvProHomeActionsLoader), with an after-sales entry.
 */
class IptvProHomeActivity : CorexHomeActivity() {
    override fun configureAdditionalHomeActions() {
        lifecycleScope.launch { loadHomeActions(this@IptvProHomeActivity) }
    }

    companion object {
        /** The after-sales entry's click (E8). */
        @JvmStatic
        fun openAfterSalesActivity(activity: IptvProHomeActivity, view: View) {
            activity.startActivity(Intent(activity, CorexAfterSalesActivity::class.java))
        }
    }
}

/*
 * After login, sends an expired subscription to the blocking screen and closes login. Otherwise it
 * starts session monitoring and opens home.
 */
package app.listener

import app.api.model.AppContainer
import com.dralera.client.ui.block.BlockingActivity
import block.BlockReason
import com.dralera.client.ui.login.ItvLoginActivity

object LoginSubscriptionCheck {
    suspend fun run(activity: ItvLoginActivity) {
        val expired = activity.checkSubscriptionExpired()
        if (expired) {
            BlockingActivity.start(activity, BlockReason.EXPIRED)
            activity.finish()
        } else {
            // Monitoring starts only for unexpired subscriptions, before home opens.
            AppContainer.from(activity).sessionMonitor.start()
            activity.completeProgressAndOpenHome()
        }
    }
}

package app.session

import com.dralera.client.ui.ErrorInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The account as the screens follow it (AppContainer.accountManager, written from BaseActivityPolicyTask):
 * its login state publishes updates, such as the forced logout (A15) that clears the login.
 */
class AccountManager {
    @JvmField
    val loginState = LoginState()

    class LoginState {
        private val flow = MutableSharedFlow<ErrorInfo>(extraBufferCapacity = 8)

        /** Every update, to each screen that collects while started. */
        val updates: SharedFlow<ErrorInfo> get() = flow

        fun publish(update: ErrorInfo) {
            flow.tryEmit(update)
        }
    }
}

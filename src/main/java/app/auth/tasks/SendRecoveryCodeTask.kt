package app.auth.tasks

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * LoginEmailCallback kind 1's coroutine body on the view model's scope: e-mails a recovery code to
 * [email] with the human-verification pass (AuthRepository.sendRecoveryCode).
 */
class SendRecoveryCodeTask(
    private val vm: AuthRepository,
    private val email: String,
    private val hvPass: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.sendRecoveryCode(email, hvPass)
    }
}

package app.account;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;

/**
 * Case 3 of the R8-merged app.sqlite2.SwitchLambda, moved out: CrossPlatformLoginController's lazy
 * device label, AccountLabelCoroutine started on the IO dispatcher in the controller's scope (its
 * result awaited by LoadLoginQrCode).
 */
public final class AccountLabelRequest implements Function0<Deferred<String>> {
    public final CrossPlatformLoginController target;

    public AccountLabelRequest(CrossPlatformLoginController target) {
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Deferred<String> invoke() {
        return (Deferred<String>) (Deferred<?>) BuildersKt.async(target.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new AccountLabelCoroutine(target, null));
    }
}

/*
 * One-argument callback bound to a LoginActivity, where kind picks the action: 0 and 1 pass a
 * non-null string to email recovery or the trial, 3 submits a recovery code through the activity's
 * view model, and kinds above 3 build an AuthRepository from the application container's api and
 * session store. That last branch casts its argument to CreationExtras, so it fits a view-model
 * initializer and fails with any other argument type.
 */
package app.auth.tasks;

import com.dralera.client.ui.login.LoginActivity;

import app.api.model.AppContainer;
import app.player.LoginViewBinding;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LoginActionCallback extends Lambda implements Function1 {
    public final int kind;
    public final LoginActivity this$0;

    public LoginActionCallback(LoginActivity loginActivity, int i) {
        super(1);
        this.kind = i;
        this.this$0 = loginActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        switch (this.kind) {
            case 0:
                // Each string kind rejects a null argument before it is used.
                str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "hvPass");
                this.this$0.doEmailRecover(str);
                return Unit.INSTANCE;
            case 1:
                str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "hvPass");
                this.this$0.doTrial(str);
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter((String) obj, "hvPass");
                LoginViewBinding binding = this.this$0.b;
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            case 3:
                str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "code");
                this.this$0.getVm().submitRecoveryCode(str);
                return Unit.INSTANCE;
            // Every kind above 3 lands here; the container is looked up once for each of the two
            // constructor arguments.
            default:
                Intrinsics.checkNotNullParameter((CreationExtras) obj, "$this$initializer");
                LoginActivity loginActivity = this.this$0;
                return new AuthRepository(AppContainer.from(loginActivity).api, AppContainer.from(loginActivity).sessionStore);
        }
    }
}

/*
 * String callback carrying an email address, with kind choosing the step of an email flow on the
 * LoginActivity: 0 sends a trial code, 1 starts account recovery, 2 confirms a typed code, and any
 * other value requests a code and opens a verify dialog. The flows chain through dialogs. The
 * default kind's dialog reports to a new kind 2 instance, and kind 1's dialog reports to
 * LoginActionCallback kind 3.
 */
package app.auth.tasks;

import android.os.Build;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import com.dralera.client.ui.login.LoginActivity;

import app.upgrade.ContentLoading;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class LoginEmailCallback extends Lambda implements Function1 {
    public final int kind;
    public final LoginActivity this$0;
    public final String $email;

    public LoginEmailCallback(LoginActivity loginActivity, String str, int i) {
        super(1);
        this.kind = i;
        this.this$0 = loginActivity;
        this.$email = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "hvPass");
                LoginActivity loginActivity = this.this$0;
                // The action and pending address are stored on the activity before
                // startTrialEmailSending and the view model call run.
                loginActivity.emailActionState = EmailAction.SEND_CODE;
                String str2 = this.$email;
                loginActivity.pendingTrialEmailRequest = str2;
                loginActivity.startTrialEmailSending();
                loginActivity.getVm().sendTrialEmailCode(str2, str);
                return Unit.INSTANCE;
            }
            case 1: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "hvPass");
                LoginActivity loginActivity = this.this$0;
                AuthRepository vm = loginActivity.getVm();
                String str2 = this.$email;
                Intrinsics.checkNotNullParameter(str2, "email");
                // The loading state is published before the coroutine is launched on the view
                // model scope, so observers see it first. The dialog then opens without waiting
                // for the send to finish.
                vm.uiState.setValue(ContentLoading.INSTANCE);
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendRecoveryCodeTask(vm, str2, str, null));
                loginActivity.showVerifyEmailDialog(str2, new LoginActionCallback(loginActivity, 3));
                return Unit.INSTANCE;
            }
            case 2: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "code");
                AuthRepository vm = this.this$0.getVm();
                String model = Build.MODEL;
                // Null device fields fall back to fixed text: a missing model becomes android and
                // a missing release becomes ?.
                String deviceModel = model == null ? "android" : model;
                String release = Build.VERSION.RELEASE;
                String osVersion = release == null ? "?" : release;
                vm.confirmEmailCode(this.$email, str, deviceModel, osVersion);
                return Unit.INSTANCE;
            }
            default: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "hvPass");
                LoginActivity loginActivity = this.this$0;
                AuthRepository vm = loginActivity.getVm();
                String str2 = this.$email;
                vm.requestEmailCode(str2, str);
                // Shows a toast from a string resource, then opens the dialog whose entered code
                // reaches a kind 2 callback for the same address.
                Toast.makeText(loginActivity, 2131952100, 0).show();
                loginActivity.showVerifyEmailDialog(str2, new LoginEmailCallback(loginActivity, str2, 2));
                return Unit.INSTANCE;
            }
        }
    }
}

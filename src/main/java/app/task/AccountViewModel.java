package app.task;

import app.model.AppUtils;
import app.network.ApiException;
import app.playback.AppDataSource;
import app.sync.UiStateError;

public final class AccountViewModel extends androidx.lifecycle.Y_2 {
    public final AppDataSource auth;
    public final j4.o_2 accountStateFlow;
    public final j4.o_2 accountState;
    public final j4.o_2 devicesFlow;
    public final j4.o_2 devices;
    public final j4.o_2 referralStateFlow;
    public final j4.o_2 referralState;
    public final j4.o_2 errorFlow;
    public final j4.o_2 error;
    public final j4.o_2 sendCodeFlow;
    public final j4.o_2 sendCodeState;
    public final j4.o_2 messageFlow;
    public final j4.o_2 message;

    public AccountViewModel(AppDataSource auth) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(auth, "auth");
        this.auth = auth;
        UiStateError initial = UiStateError.INSTANCE;
        // Each flow field and its public alias are the same object. Account and referral state
        // start as UiStateError, devices as K3.u_2.b, and error, send-code and message as null.
        accountStateFlow = j4.k_2.a(initial);
        accountState = accountStateFlow;
        devicesFlow = j4.k_2.a(K3.u_2.b);
        devices = devicesFlow;
        referralStateFlow = j4.k_2.a(initial);
        referralState = referralStateFlow;
        errorFlow = j4.k_2.a(null);
        error = errorFlow;
        sendCodeFlow = j4.k_2.a(null);
        sendCodeState = sendCodeFlow;
        messageFlow = j4.k_2.a(null);
        message = messageFlow;
    }

    public static final String errorText(AccountViewModel viewModel, Throwable e, String fallback) {
        viewModel.getClass();
        ApiException apiException;
        if (e instanceof ApiException) {
            apiException = (ApiException) e;
        } else {
            apiException = null;
        }
        String text;
        if (apiException == null) {
            String message = e.getMessage();
            // Non-API errors use their own message, or the fallback when it is null.
            text = AppUtils.mapErrorMessage(message != null ? message : fallback, e);
        } else {
            Integer code = apiException.code;
            // A null API code is passed on as -1.
            text = AppUtils.buildErrorInfo(code != null ? code.intValue() : -1).message;
            // The generic "retry later" text is replaced by the exception's own message
            if (kotlin.jvm.internal.Intrinsics.areEqual(text, "\u8bf7\u7a0d\u540e\u91cd\u8bd5")) {
                String message = apiException.getMessage();
                text = AppUtils.mapErrorMessage(message != null ? message : fallback, e);
            }
        }
        return text;
    }

    public final void refresh() {
        // Three separate launches in the view model scope; none waits for another.
        g4.D_2.w(androidx.lifecycle.T_2.h(this), null, null, new LoadAccountTask(this, null), 3);
        g4.D_2.w(androidx.lifecycle.T_2.h(this), null, null, new LoadListTask(this, null), 3);
        g4.D_2.w(androidx.lifecycle.T_2.h(this), null, null, new LoadOrderStatusTask(this, null), 3);
    }

    public final void sendVerification(String email, String purpose) {
        UiStateError initial = UiStateError.INSTANCE;
        // Resets the send-code state before launching so an earlier result is not read as this
        // request's.
        sendCodeFlow.f(initial);
        g4.D_2.w(androidx.lifecycle.T_2.h(this), null, null, new SendVerificationCodeTask(this, email, purpose, null), 3);
    }
}

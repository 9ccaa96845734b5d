/*
 * Holds the account screen's observable state as pairs of MutableStateFlow fields and starts
 * background coroutines that are handed this view model. refresh launches three independent
 * loading tasks at once. sendVerification first calls sendCodeFlow.f with UiStateError and only
 * then launches the sending task, so that call always comes before the task starts. errorText
 * turns any failure into display text. For ApiException it prefers the app's code-based message,
 * and otherwise it uses the exception's own message or a caller-given fallback.
 */
package app.task;

import app.model.AppUtils;
import app.network.ApiException;
import app.playback.AppDataSource;
import app.sync.UiStateError;
import kotlinx.coroutines.BuildersKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AccountViewModel extends androidx.lifecycle.Y_2 {
    public final AppDataSource auth;
    public final MutableStateFlow accountStateFlow;
    public final MutableStateFlow accountState;
    public final MutableStateFlow devicesFlow;
    public final MutableStateFlow devices;
    public final MutableStateFlow referralStateFlow;
    public final MutableStateFlow referralState;
    public final MutableStateFlow errorFlow;
    public final MutableStateFlow error;
    public final MutableStateFlow sendCodeFlow;
    public final MutableStateFlow sendCodeState;
    public final MutableStateFlow messageFlow;
    public final MutableStateFlow message;

    public AccountViewModel(AppDataSource auth) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(auth, "auth");
        this.auth = auth;
        UiStateError initial = UiStateError.INSTANCE;
        // Each flow field and its public alias are the same object. Account and referral state
        // start as UiStateError, devices as CollectionsKt.emptyList(), and error, send-code and message as null.
        accountStateFlow = StateFlowKt.MutableStateFlow(initial);
        accountState = accountStateFlow;
        devicesFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        devices = devicesFlow;
        referralStateFlow = StateFlowKt.MutableStateFlow(initial);
        referralState = referralStateFlow;
        errorFlow = StateFlowKt.MutableStateFlow(null);
        error = errorFlow;
        sendCodeFlow = StateFlowKt.MutableStateFlow(null);
        sendCodeState = sendCodeFlow;
        messageFlow = StateFlowKt.MutableStateFlow(null);
        message = messageFlow;
    }

    /**
     * Picks the text source by exception type. An ApiException is looked up by its code through
     * AppUtils.buildErrorInfo. Any other throwable has its message, or fallback when that message
     * is null, passed through AppUtils.mapErrorMessage together with the throwable.
     */
    public static final String errorText(AccountViewModel viewModel, Throwable e, String fallback) {
        // Throws NullPointerException when viewModel is null, before any other work is done.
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
            text = AppUtils.mapErrorMessage(message != null ? message : fallback, e);
        } else {
            Integer code = apiException.code;
            // A null code is looked up as -1. For example, an ApiException without a code uses
            // buildErrorInfo(-1).message.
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
        // The three tasks start with the default start mode and nothing orders them, so their work
        // may interleave and finish in any order.
        BuildersKt.launch(androidx.lifecycle.T_2.h(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAccountTask(this, null));
        BuildersKt.launch(androidx.lifecycle.T_2.h(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadListTask(this, null));
        BuildersKt.launch(androidx.lifecycle.T_2.h(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadOrderStatusTask(this, null));
    }

    public final void sendVerification(String email, String purpose) {
        UiStateError initial = UiStateError.INSTANCE;
        // This call comes before the launch, so it happens before any code of the new
        // SendVerificationCodeTask runs.
        sendCodeFlow.f(initial);
        BuildersKt.launch(androidx.lifecycle.T_2.h(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendVerificationCodeTask(this, email, purpose, null));
    }
}

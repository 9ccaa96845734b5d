/*
 * Holds account-related state (profile, plans, orders, error, loading and result) as mutable state
 * flows and starts coroutine work in the view model's scope to fill them. Each backing flow has a
 * second field pointing at the same flow object, so a write through either field reaches
 * collectors of both. loadInitialData starts three independent fetch tasks at once, so their
 * completion order is not fixed. submitEmailBind marks loading before it launches the code
 * submission. errorMessage turns a failure into display text.
 */
package app.account;

import app.api.model.VodUtils;
import app.box.HttpApiException;
import app.session.SessionManager;
import app.upgrade.ContentLoading;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AccountViewModel extends ViewModel {
    public final SessionManager auth;
    public final MutableStateFlow profile;
    public final MutableStateFlow profileFlow;
    public final MutableStateFlow plans;
    public final MutableStateFlow plansFlow;
    public final MutableStateFlow orders;
    public final MutableStateFlow ordersFlow;
    public final MutableStateFlow error;
    public final MutableStateFlow errorFlow;
    public final MutableStateFlow loading;
    public final MutableStateFlow loadingFlow;
    public final MutableStateFlow result;
    public final MutableStateFlow resultFlow;

    public AccountViewModel(SessionManager auth) {
        this.auth = auth;
        // profile and orders both start at the ContentLoading singleton and plans starts as an
        // empty list; error, loading and result start as null, meaning nothing to show yet.
        ContentLoading initialState = ContentLoading.INSTANCE;
        this.profile = StateFlowKt.MutableStateFlow(initialState);
        // Each ...Flow field is the same object as its backing field rather than a read-only view,
        // so either one accepts setValue.
        this.profileFlow = profile;
        this.plans = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.plansFlow = plans;
        this.orders = StateFlowKt.MutableStateFlow(initialState);
        this.ordersFlow = orders;
        this.error = StateFlowKt.MutableStateFlow(null);
        this.errorFlow = error;
        this.loading = StateFlowKt.MutableStateFlow(null);
        this.loadingFlow = loading;
        this.result = StateFlowKt.MutableStateFlow(null);
        this.resultFlow = result;
    }

    // Uses the mapped API error text; falls back to the exception message when the mapping is only the generic retry hint.
    public static final String errorMessage(AccountViewModel viewModel, Throwable ex, String fallback) {
        HttpApiException httpApiException;
        // Only HttpApiException carries a status code; any other throwable goes straight to
        // describeError.
        if (ex instanceof HttpApiException) {
            httpApiException = (HttpApiException) ex;
        } else {
            httpApiException = null;
        }
        String str2;
        if (httpApiException == null) {
            String message = ex.getMessage();
            // A null exception message is replaced by the caller's fallback, so describeError
            // always gets a non-null string.
            str2 = VodUtils.describeError(message != null ? message : fallback, ex);
        } else {
            Integer code = httpApiException.code;
            // A missing code is mapped as -1; for example, a null code yields
            // mapErrorCode(-1).message.
            str2 = VodUtils.mapErrorCode(code != null ? code.intValue() : -1).message;
            // The comparison uses Intrinsics.areEqual, so a null mapped message simply fails the
            // match and is returned as is.
            if (Intrinsics.areEqual(str2, "\u8bf7\u7a0d\u540e\u91cd\u8bd5")) {
                String message2 = httpApiException.getMessage();
                str2 = VodUtils.describeError(message2 != null ? message2 : fallback, ex);
            }
        }
        return str2;
    }

    /**
     * Each line launches a separate coroutine that builds a fresh task around this view model, so
     * one slow task does not hold back the start of the others.
     */
    public final void loadInitialData() {
        launch((scope, continuation) -> new FetchStatusTask(this).invoke(continuation));
        launch((scope, continuation) -> new FetchListTask(this).invoke(continuation));
        launch((scope, continuation) -> new FetchDetailTask(this).invoke(continuation));
    }

    public final void submitEmailBind(String email, String code) {
        // loading is set before the launch, so observers see the busy state at once, before the
        // coroutine runs.
        loading.setValue(ContentLoading.INSTANCE);
        launch((scope, continuation) -> SendVerificationCodeKt.SendVerificationCode(this, email, code, (Continuation) continuation));
    }

    /**
     * Every launch shares viewModelScope with no extra context and the default start mode, so the
     * work is cancelled when the view model is cleared.
     */
    private void launch(Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> block) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}

package app.account;

import app.api.model.VodUtils;
import app.box.HttpApiException;
import app.session.SessionManager;
import app.upgrade.EpgLoading;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds account state as observable values; each *Flow field is the same object as its backing
 * field, so a write to either one is seen through both.
 */
public final class AccountViewModel extends androidx.lifecycle.Y_2 {
    public final SessionManager auth;
    public final j4.o_2 profile;
    public final j4.o_2 profileFlow;
    public final j4.o_2 plans;
    public final j4.o_2 plansFlow;
    public final j4.o_2 orders;
    public final j4.o_2 ordersFlow;
    public final j4.o_2 error;
    public final j4.o_2 errorFlow;
    public final j4.o_2 loading;
    public final j4.o_2 loadingFlow;
    public final j4.o_2 result;
    public final j4.o_2 resultFlow;

    public AccountViewModel(SessionManager auth) {
        this.auth = auth;
        // Profile and orders start in the loading state, plans start empty, and error, loading and
        // result start null until a task sets them.
        EpgLoading initialState = EpgLoading.INSTANCE;
        this.profile = j4.k_2.a(initialState);
        this.profileFlow = profile;
        this.plans = j4.k_2.a(EmptyList.INSTANCE);
        this.plansFlow = plans;
        this.orders = j4.k_2.a(initialState);
        this.ordersFlow = orders;
        this.error = j4.k_2.a(null);
        this.errorFlow = error;
        this.loading = j4.k_2.a(null);
        this.loadingFlow = loading;
        this.result = j4.k_2.a(null);
        this.resultFlow = result;
    }

    // Uses the mapped API error text; falls back to the exception message when the mapping is only the generic retry hint.
    public static final String errorMessage(AccountViewModel viewModel, Throwable ex, String fallback) {
        HttpApiException httpApiException;
        if (ex instanceof HttpApiException) {
            httpApiException = (HttpApiException) ex;
        } else {
            httpApiException = null;
        }
        String str2;
        if (httpApiException == null) {
            String message = ex.getMessage();
            // Non-HTTP failures use the exception message, or the caller's fallback when that
            // message is null.
            str2 = VodUtils.describeError(message != null ? message : fallback, ex);
        } else {
            Integer code = httpApiException.code;
            // A null HTTP code is mapped as -1.
            str2 = VodUtils.mapErrorCode(code != null ? code.intValue() : -1).message;
            if (Intrinsics.areEqual(str2, "\u8bf7\u7a0d\u540e\u91cd\u8bd5")) {
                String message2 = httpApiException.getMessage();
                str2 = VodUtils.describeError(message2 != null ? message2 : fallback, ex);
            }
        }
        return str2;
    }

    public final void loadInitialData() {
        // The three loads are launched independently, so they can finish in any order and one
        // failing does not stop the others.
        g4.D_2.v(androidx.lifecycle.T_2.h(this), null, null, new LoadProfileTask(this, null), 3);
        g4.D_2.v(androidx.lifecycle.T_2.h(this), null, null, new LoadPlansTask(this, null), 3);
        g4.D_2.v(androidx.lifecycle.T_2.h(this), null, null, new LoadOrdersTask(this, null), 3);
    }

    public final void login(String email, String code) {
        // The loading state is set before the task is launched, so observers see it before any
        // result can arrive.
        loading.f(EpgLoading.INSTANCE);
        g4.D_2.v(androidx.lifecycle.T_2.h(this), null, null, new LoginTask(this, email, code, null), 3);
    }
}

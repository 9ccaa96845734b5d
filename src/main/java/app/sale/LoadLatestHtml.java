package app.sale;

import app.lang.Unit;

import app.coroutines.internal.SuspendLambda;

import app.functions.SuspendFunction2;

import kotlin_support.Intrinsics;

import com.dralera.client.ui.sale.SaleWebPreviewFragment;

import app.async.CoroutineScope;

import app.coroutines.Continuation;

/**
 * Coroutine body taking a scope and a continuation. It runs fragment.fetchLatestHtml(url); the
 * scope is not used.
 */
public final class LoadLatestHtml extends SuspendLambda implements SuspendFunction2 {
    public final SaleWebPreviewFragment fragment;
    public final String url;

    public LoadLatestHtml(SaleWebPreviewFragment saleWebPreviewFragment, String url, Continuation continuation) {
        super(2, continuation);
        this.fragment = saleWebPreviewFragment;
        this.url = url;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Each invoke resumes a fresh instance built by create, so no instance is resumed twice.
        return ((LoadLatestHtml) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new LoadLatestHtml(this.fragment, this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before any fetch starts.
        Intrinsics.throwOnFailure(result);
        return this.fragment.fetchLatestHtml(this.url);
    }
}

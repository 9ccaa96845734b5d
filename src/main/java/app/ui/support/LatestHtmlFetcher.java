/*
 * Coroutine body that returns the result of fragment.fetchLatestHtml(url). Each invoke builds a
 * fresh copy through create and runs it at once. throwOnFailure rethrows if the coroutine is
 * resumed with a failed result.
 */
package app.ui.support;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import com.dralera.client.ui.sale.SaleWebPreviewFragment;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class LatestHtmlFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SaleWebPreviewFragment fragment;
    public final String url;

    public LatestHtmlFetcher(SaleWebPreviewFragment fragment, String url, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((LatestHtmlFetcher) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is ignored; the copy carries only the same fragment and url.
        return new LatestHtmlFetcher(this.fragment, this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The body has no suspension point, so it finishes in a single step with the fetched
        // value.
        return this.fragment.fetchLatestHtml(this.url);
    }
}

/*
 * Runs as a Kotlin suspend lambda that fetches a page through the fragment. Each invoke builds a
 * fresh copy through create and runs invokeSuspend, which calls fetchLatestHtml once with this
 * object as the continuation. If the fetch suspends, the coroutine later resumes here with label
 * 1, and the delivered value is returned as the lambda's result.
 */
package app.sale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.dralera.client.ui.sale.SaleWebPreviewFragment;

import kotlinx.coroutines.CoroutineScope;

public final class LoadLatestHtml extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SaleWebPreviewFragment fragment;
    public final String url;
    /**
     * 0 before the fetch is started, 1 once it has been called.
     */
    public int label;

    public LoadLatestHtml(SaleWebPreviewFragment saleWebPreviewFragment, String url, Continuation continuation) {
        super(2, continuation);
        this.fragment = saleWebPreviewFragment;
        this.url = url;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((LoadLatestHtml) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadLatestHtml(this.fragment, this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the fetch's exception if it failed, before any state is checked.
        ResultKt.throwOnFailure(result);
        // Resumed after the fetch suspended: the result is the fetched page.
        if (this.label != 0) {
            return result;
        }
        // Set before the call, so resuming after a suspension takes the branch that returns the
        // result.
        this.label = 1;
        return this.fragment.fetchLatestHtml(this.url, this);
    }
}

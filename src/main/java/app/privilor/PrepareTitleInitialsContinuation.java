/*
 * A continuation frame for SearchActivity.prepareTitleInitials. When resumed, it stores the
 * result, marks its label and calls that method again with this frame, so the method can continue
 * from where it suspended.
 */
package app.privilor;

import com.dralera.client.ui.search.SearchActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrepareTitleInitialsContinuation extends ContinuationImpl {
    public SearchActivity activity;
    public Object result;
    public int label;
    public final SearchActivity activity2;

    public PrepareTitleInitialsContinuation(SearchActivity searchActivity, Continuation continuation) {
        super(continuation);
        this.activity2 = searchActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as one being resumed, rather than a new call, when
        // the method receives it.
        this.label |= Integer.MIN_VALUE;
        return this.activity2.prepareTitleInitials(null, this);
    }
}

/*
 * A continuation frame for SearchActivity.resolvePersonBuckets. Its public fields hold that
 * method's local state across suspensions. invokeSuspend saves the result, flags the label and
 * calls the method again with this frame.
 */
package app.privilor;

import com.dralera.client.ui.search.SearchActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.api.model.VodItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class ResolvePersonBucketsContinuation extends ContinuationImpl {
    /**
     * Nothing in this class writes these fields; only the resumed method fills and reads them.
     */
    public SearchActivity activity2;
    public String field;
    public LinkedHashMap map;
    public Ref.IntRef ref;
    public Iterator iterator;
    public VodItem vodItem;
    public Map item;
    public Long id;
    public Object result;
    public int label;
    public final SearchActivity activity3;

    public ResolvePersonBucketsContinuation(SearchActivity searchActivity, Continuation continuation) {
        super(continuation);
        this.activity3 = searchActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the re-entered method that this frame is being resumed and is not a
        // first call.
        this.label |= Integer.MIN_VALUE;
        return this.activity3.resolvePersonBuckets(null, null, this);
    }
}

/*
 * Saved state for a suspended run of VodCategoryPlaylistFragment.loadFilterCategories: the public
 * fields keep that method's in-flight collector, collections and iterator between suspensions, and
 * each resume re-enters the method with this object.
 */
package app.vod.ui;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

import java.util.Collection;
import java.util.Iterator;

public final class LoadFilterCategoriesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlin.jvm.functions.Function2 collector;
    public Collection collection;
    public Iterator iterator;
    public Collection destination;
    public Object result;
    public int labelBits;
    public final VodCategoryPlaylistFragment fragment;

    public LoadFilterCategoriesContinuation(VodCategoryPlaylistFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of labelBits is set on every resume, before the re-entry with null
        // arguments.
        this.labelBits |= 0x80000000;
        return this.fragment.loadFilterCategories(null, null, this);
    }
}

/*
 * Holds the resumption state for VodCategoryPlaylistFragment.loadFilterCategories. invokeSuspend
 * delegates to r, which stores the result and sets the sign bit of resultFlags. It then calls
 * loadFilterCategories again with null arguments and this continuation. Nothing here sets source,
 * categories, iterator or remaining; they are kept for loadFilterCategories to use across
 * suspensions.
 */
package app.vod;

import kotlin.jvm.functions.Function2;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

import java.util.Collection;
import java.util.Iterator;

public final class LoadFilterCategoriesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final VodCategoryPlaylistFragment fragment;
    public Collection source;
    public Collection categories;
    public Iterator iterator;
    public Function2 remaining;

    public LoadFilterCategoriesContinuation(VodCategoryPlaylistFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    protected final Object invokeSuspend(Object object) {
        return r(object);
    }

    public final Object r(Object object) {
        result = object;
        resultFlags |= Integer.MIN_VALUE;
        return fragment.loadFilterCategories(null, null, this);
    }
}

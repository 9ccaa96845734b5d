package app.vod;

import W3.p_2;

import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

import java.util.Collection;
import java.util.Iterator;

/**
 * Suspension state for loadFilterCategories. The collections, iterator and callback fields keep
 * its loop position across suspensions.
 */
public final class LoadFilterCategoriesContinuation extends P3.c_2 {
    public Object result;
    public int resultFlags;
    public final VodCategoryPlaylistFragment fragment;
    public Collection source;
    public Collection categories;
    public Iterator iterator;
    public p_2 remaining;

    public LoadFilterCategoriesContinuation(VodCategoryPlaylistFragment fragment, N3.e_2 continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object r(Object object) {
        result = object;
        // Setting the sign bit marks a resumption rather than a fresh call.
        resultFlags |= Integer.MIN_VALUE;
        return fragment.loadFilterCategories(null, null, this);
    }
}

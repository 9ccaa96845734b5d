/*
 * Stores one SearchActivity. The class declares nothing beyond its constructor.
 */
package app.privilor;

import com.dralera.client.ui.search.SearchActivity;

public final class SearchActivityHolder implements R.Callback {
    public final SearchActivity activity;

    public SearchActivityHolder(SearchActivity activity) {
        this.activity = activity;
    }
}

/*
 * Tracks which page of a paged VOD listing is shown for the current query. setQuery starts a new
 * generation and clears the page. applyPage accepts a result only if its request carries the same
 * generation and query, then replaces the items with that page's deduplicated items.
 * getPreviousRequest builds the request for the page before the current one.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import app.model.ListItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class PagedListState {

    /**
     * Incremented by each setQuery, so requests built before a query change stop matching.
     */
    public long generation;
    public VodQuery query;
    public int nextPage;
    public int currentPage;
    public List items;
    public List pageNumbers;
    public boolean hasMore;
    public int pageCount;
    public Integer requestedOffset;

    public PagedListState() {
        this.nextPage = 1;
        this.currentPage = 1;
        this.items = kotlin.collections.CollectionsKt.emptyList();
        this.pageNumbers = kotlin.collections.CollectionsKt.emptyList();
    }

    public boolean matches(VodRequest request) {
        return request.generation == generation
                && Intrinsics.areEqual(request.query, query);
    }

    public VodRequest getPreviousRequest() {
        VodQuery query = this.query;
        // No request when there is no query, no items, or the current page is already the first.
        return query == null || items.isEmpty() || currentPage <= 1
                ? null
                : new VodRequest(generation, query, currentPage - 1);
    }

    public boolean applyPage(VodRequest request, List pageItems, int total) {

        if (!matches(request) || pageItems.isEmpty()) {
            return false;
        }

        // E.g. total 120 gives 3 pages, so pages 1 to 3 are accepted and page 4 is rejected; total
        // 0 gives no pages, so every page is rejected.
        int pageCount = pagesFor(total);
        int page = request.page;

        if (page < 1 || page > pageCount) {
            return false;
        }

        HashSet seen = new HashSet();
        List uniqueItems = new ArrayList();

        Iterator iterator = pageItems.iterator();

        while (iterator.hasNext()) {

            Object item = iterator.next();
            Object key = ((ListItem) item).id;

            // An item whose id already appeared earlier in this page is dropped, keeping the
            // first.
            if (seen.add(key)) {
                uniqueItems.add(item);
            }
        }

        // Replaces rather than appends, so only one page is held at a time.
        items = uniqueItems;

        int count = uniqueItems.size();
        List pageNumbers = new ArrayList(count);

        for (int i = 0; i < count; i++) {
            pageNumbers.add(page);
        }

        this.pageNumbers = pageNumbers;
        nextPage = page + 1;
        currentPage = page;
        this.pageCount = pagesFor(total);
        if (total < 0) {
            total = 0;
        }
        requestedOffset = total;
        // E.g. page 3 of 3 leaves hasMore false.
        hasMore = page < this.pageCount;

        return true;
    }

    public void setQuery(VodQuery newQuery) {
        generation += 1L;
        query = newQuery;
        nextPage = 1;
        currentPage = 1;
        items = kotlin.collections.CollectionsKt.emptyList();

        hasMore = newQuery != null;
        pageCount = 0;
        requestedOffset = null;
        // Shares the same empty list as items.
        pageNumbers = items;
    }

    public static int pagesFor(int i) {
        long pageSize = 50L;

        if (i < 0) {
            i = 0;
        }

        // Ceiling division by a page size of 50 in long arithmetic, so totals near
        // Integer.MAX_VALUE do not overflow; 101 gives 3.
        return (int) ((i + pageSize - 1L) / pageSize);
    }
}

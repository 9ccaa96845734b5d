/*
 * Holds the one loaded page of a paged VOD query, scoped by a generation counter and the query.
 * reset starts a new generation, and applyPage accepts only requests with that generation and
 * query. It replaces items with the page's results after de-duplication and recomputes totals at
 * 50 items per page. previousPageRequest builds the request for the page before the loaded one.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import app.api.model.VodItem;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class PagingState {
    /**
     * Replaced on each applied page, not appended to. pageMarkers holds one entry per item, giving
     * that item's page number.
     */
    public List<VodItem> items;
    public long generation;
    public boolean hasNextPage;
    /**
     * Next page to ask for, set to one past the page last applied.
     */
    public int pageNumber = 1;
    public List<Integer> pageMarkers;
    public int totalPages;
    public Integer totalCount;
    public VodQuery query;
    public int loadedPage = 1;

    public PagingState() {
        this.items = CollectionsKt.emptyList();
        this.pageMarkers = CollectionsKt.emptyList();
    }

    // Number of 50-item pages, rounded up; negative totals count as zero.
    public static int pageCount(int total) {
        // Example: 101 gives (101 + 49) / 50 = 3, and 0 gives 0. Widening to long keeps total + 49
        // from overflowing near Integer.MAX_VALUE.
        return (int) ((((long) (total < 0 ? 0 : total)) + 50 - 1) / 50);
    }

    public final boolean matches(VodRequest vodRequest) {
        Intrinsics.checkNotNullParameter(vodRequest, "request");
        // Both generation and query must match, so a response to the same query sent before a
        // reset is still rejected.
        return vodRequest.generation == this.generation && Intrinsics.areEqual(vodRequest.query, this.query);
    }

    public final VodRequest previousPageRequest() {
        VodQuery vodQuery = this.query;
        if (vodQuery != null) {
            // No request is built when nothing is loaded, when the loaded page is already page 1,
            // or when there is no query.
            if (!this.items.isEmpty() && this.loadedPage > 1) {
                VodQuery vodQuery2 = vodQuery;
                return new VodRequest(this.generation, vodQuery2, this.loadedPage - 1);
            }
        }
        return null;
    }

    public final boolean applyPage(VodRequest vodRequest, List list, int total) {
        Intrinsics.checkNotNullParameter(list, "pageItems");
        // A stale request or an empty page returns false and leaves the current items and counters
        // untouched.
        if (!matches(vodRequest) || list.isEmpty()) {
            return false;
        }
        int lastPage = pageCount(total);
        int page = vodRequest.page;
        // Pages outside 1 to pageCount(total) are rejected. With a total of 0 the last page is 0,
        // so every page is rejected.
        if (page < 1 || page > lastPage) {
            return false;
        }
        // Drop items whose id was already seen on this page.
        HashSet hashSet = new HashSet();
        ArrayList<VodItem> arrayList = new ArrayList<>();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            VodItem next = (VodItem) it.next();
            if (hashSet.add(Long.valueOf(next.id))) {
                arrayList.add(next);
            }
        }
        this.items = arrayList;
        int size = arrayList.size();
        ArrayList<Integer> arrayList2 = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            arrayList2.add(Integer.valueOf(vodRequest.page));
        }
        this.pageMarkers = arrayList2;
        this.pageNumber = vodRequest.page + 1;
        this.loadedPage = vodRequest.page;
        this.totalPages = pageCount(total);
        this.totalCount = Integer.valueOf(total > 0 ? total : 0);
        // Example: page 2 with a total of 120 gives totalPages 3, so hasNextPage is true; page 3
        // would make it false.
        this.hasNextPage = vodRequest.page < this.totalPages;
        return true;
    }

    // Starts a new generation so responses for the previous query are ignored.
    public final void reset(VodQuery vodQuery) {
        this.generation++;
        this.query = vodQuery;
        this.pageNumber = 1;
        this.loadedPage = 1;
        this.items = CollectionsKt.emptyList();
        // With a null query nothing can be paged: hasNextPage starts false and previousPageRequest
        // returns null.
        this.hasNextPage = vodQuery != null;
        this.totalPages = 0;
        this.totalCount = null;
        this.pageMarkers = CollectionsKt.emptyList();
    }
}
